/*
 * Maps each url to a soft-referenced bitmap. The map is synchronized so that several threads can
 * read and write it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ImageLoader's bitmaps by url. The entries are soft references, so the system may reclaim them
 * when memory runs low; get then returns null and the image is loaded again.
 */
public class MemoryCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap get(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		// Returns null both when the url was never stored and when its bitmap has already been
		// reclaimed.
		return ref == null ? null : ref.get();
	}

	public void put(String url, Bitmap bitmap) {
		// A second put for the same url replaces the earlier reference.
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}
}

/*
 * LRU cache of bitmaps keyed by string, which weighs each entry by the bytes its pixels occupy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * ImageCache's memory LRU. Its capacity and entry sizes are counted in bytes.
 */
class MemoryBitmapCache extends LruCache<String, Bitmap> {
	final ImageCache cache;

	MemoryBitmapCache(ImageCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Row bytes times height: a 100x100 ARGB_8888 bitmap has 400-byte rows, so it counts as
		// 40000.
		return value.getRowBytes() * value.getHeight();
	}
}

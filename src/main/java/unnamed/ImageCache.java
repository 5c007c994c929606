/*
 * Process-wide image cache: a synchronized, lazily created instance holding an LRU bitmap cache
 * keyed by string, plus static helpers that write PNG files into a directory on external storage.
 * The memory cache is built with one eighth of the runtime's maximum memory as its size argument.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache {
	public static File cacheDirectory = new File(Environment.getExternalStorageDirectory(), ".weixingchengcache");
	private LruCache<String, Bitmap> memoryCache = null;
	
	private static ImageCache instance = null;
	private ImageCache(){
		memoryCache = new MemoryBitmapCache(this, (int)(Runtime.getRuntime().maxMemory() / 8));
	}
	
	public static synchronized ImageCache getInstance(){
		if(instance == null){
			instance = new ImageCache();
		}
		return instance;
	}
	
	public static File getCacheDirectory(){
		// Runs on every call, so the directory exists again even if it was removed since the last
		// one.
		cacheDirectory.mkdirs();
		return cacheDirectory;
	}
	
   /**
    * Writes PNG, so the quality value 100 has no effect. A failure to create the file is ignored;
    * a file that cannot be opened for writing gives null instead of its path.
    */
   public static String saveBitmapToFile(String name,Bitmap bitmap){
    	
		File cachePhotoFile = new File(getCacheDirectory(),name);
		try {
			cachePhotoFile.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fos=null;
		try {
			fos = new FileOutputStream(cachePhotoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cachePhotoFile.getAbsolutePath();
    }

	public Bitmap getBitmap(String url) {
		// Returns null on a miss.
		return memoryCache.get(url);
	}

	public Bitmap putBitmap(String key, Bitmap value) {
		// Returns the bitmap previously stored under key, or null if there was none.
		return memoryCache.put(key, value);
	}
}

/*
 * Measures two image cache folders and clears a FileCache built from the app context when their
 * combined size is above 20. The folders are picasso-cache under the app's cache directory and a
 * folder on external storage. Each size goes through FileCache.formatSize and is parsed as a
 * double, so the 20 is in whatever unit that text uses.
 */
package unnamed;

import android.os.Environment;

import com.milabex.activity.WXCApplication;

import java.io.File;

public class CacheTrimTask implements Runnable {

	final WXCApplication application;
	
	public CacheTrimTask(WXCApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		FileCache cache = new FileCache(application.getApplicationContext());
		File preCacheFile = application.getApplicationContext().getCacheDir();
		File picassoFile = new File(preCacheFile, "picasso-cache");
		try {
			// Any exception is caught below and nothing is cleared, for example formatSize text
			// that Double.valueOf cannot parse.
			double picassoFileSize = Double.valueOf(FileCache.formatSize(FileCache.getFolderSize(picassoFile)));
			double pictureFileSize = Double.valueOf(FileCache.formatSize(FileCache.getFolderSize(new File(Environment.getExternalStorageDirectory(),".weixingchengcache"))));
			double fileSize = picassoFileSize + pictureFileSize;
			LogUtil.log("ygs", "fileSize = " + fileSize);
			if(fileSize>20){
				cache.clear();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

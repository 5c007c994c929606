/*
 * Provides a directory for cached image files, plus helpers to measure and empty it. The directory
 * is a hidden folder on external storage when that storage is mounted, otherwise the app's
 * internal cache directory. It is created whenever it is missing. Each URL maps to a file named
 * after the URL's hashCode.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileCache {
	
	private File cacheDir; //选择缓存的文件路径
	private Context context;
	
	public FileCache(Context context) {
		// Find the dir to save cached images
		this.context = context;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			cacheDir = new File(Environment.getExternalStorageDirectory(), ".appimagecache");
		}
		else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()){
			cacheDir.mkdirs();
		}
	}
	
	public static long getFolderSize(File file) {
		long size = 0;
		// listFiles returns null for a path that is not a directory or cannot be read, and that
		// case counts as size 0. Subdirectories are summed recursively.
		File[] fileList = file.listFiles();
		if (fileList != null) {
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				}
				else {
					size = size + fileList[i].length();
				}
			}
		}
		return size;
	}
	
	/**
	 * 格式化成M
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("#.00");
		// Converts bytes to mebibytes with two decimals: for example, 1572864 gives 1.50. Values
		// under 1 MB print without a leading zero, such as .50.
		return df.format(size / 1048576.0);
	}
	
	public File getCacheFile(String url) {
		// URLs that share a hashCode map to the same file.
		String filename = String.valueOf(url.hashCode());
		if (!cacheDir.exists()){
			cacheDir.mkdirs();
		}
		return new File(cacheDir, filename);
	}
	
	/**
	 * 清除缓存的文件
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File file: files) {
			file.delete();
		}
		// After emptying, cacheDir points to the picasso-cache folder, so later getCacheFile and
		// clear calls work on that folder.
		cacheDir = new File(context.getCacheDir(), "picasso-cache");
		if (cacheDir.exists()) {
			File[] fs = cacheDir.listFiles();
			if (fs != null) {
				for (File f: fs) {
					f.delete();
				}
			}
		}
	}
}

/*
 * Stores and restores one Java-serialized object per file under a given directory. Loading returns
 * null when the file is absent or reading fails for any reason; saving replaces an existing file
 * and prints any failure instead of throwing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializableUtils {

	/**
	 * 读取序列化文件并且实例化
	 */
	public static Object loadSerializable(File parentFile, String filename) {
		Object object = null;
		LogUtil.log("SerializableUtile", filename);
		try {
			File file = new File(parentFile, filename);
			if (file.exists()) {
				FileInputStream fi = new FileInputStream(file);
				ObjectInputStream si = new ObjectInputStream(fi);
				object = si.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;

	}

	/**
	 * 保存object到磁盘
	 */
	public static void saveSerializable(Object object, File parentFile,
			String filename) {
		// Runs before the try, so a null object throws NullPointerException to the caller.
		LogUtil.log("SerializableUtile", object.toString() + "---" + filename);
		try {
			File file = new File(parentFile, filename);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fo = new FileOutputStream(file);
			ObjectOutputStream so = new ObjectOutputStream(fo);
			so.writeObject(object);
			so.close();
			fo.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

/*
 * True only when external storage is in the mounted, read-write state.
 */
package unnamed;

public class StorageUtils {
	public static boolean isExternalStorageMounted() {
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

}

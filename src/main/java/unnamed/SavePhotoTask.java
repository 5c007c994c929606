/*
 * Writes the UploadPhoto activity's bitmap to the given file. It then hands off to ShowPhotoTask
 * on the UI thread, which reloads the saved file at a reduced size for the preview.
 */
package unnamed;

import com.milabex.activity.UploadPhoto;

import java.io.File;

public class SavePhotoTask implements Runnable {

	final UploadPhoto photo;
	final File file;
	
	public SavePhotoTask(UploadPhoto photo, File file) {
		this.photo = photo;
		this.file = file;
	}

	@Override
	public void run() {
		BitmapUtils2.compressToFile(UploadPhoto.getBitmap(photo), file);
		if (UploadPhoto.getBitmap(photo).isRecycled()) {
			UploadPhoto.getBitmap(photo).recycle();
			System.gc();
		}
		photo.runOnUiThread(new ShowPhotoTask(this));
	}

}

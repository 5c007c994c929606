/*
 * Receives the image download's error, progress and success callbacks. It hands each UI change to
 * the ShowBigImage activity's UI thread as DownloadErrorTask, DownloadProgressTask or
 * ImageScaleTask.
 */
package unnamed;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;
import com.milabex.activity.ShowBigImage;

import java.io.File;

public class CloudDownloadCallback implements CloudOperationCallback{

	final ShowBigImage image;
	
	public CloudDownloadCallback(ShowBigImage image) {
		this.image = image;
	}

	@Override
	public void onError(String result) {
		Log.e("###", "offline file transfer error:" + result);
		// Deletes whatever was written at the local path before the placeholder is shown.
		File file = new File(ShowBigImage.getLocalPath(image));
		if (file.exists()) {
			file.delete();
		}
		image.runOnUiThread(new DownloadErrorTask(this));
	}

	@Override
	public void onProgress(final int progress) {
		Log.d("ease", "Progress: " + progress);
		image.runOnUiThread(new DownloadProgressTask(this,progress));

	}

	@Override
	public void onSuccess(String result) {
		image.runOnUiThread(new ImageScaleTask(this));
	}

}

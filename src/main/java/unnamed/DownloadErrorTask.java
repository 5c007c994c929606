/*
 * Runs on the UI thread after a failed download, closing the progress dialog and putting the
 * placeholder image in the image view.
 */
package unnamed;

import com.milabex.activity.ShowBigImage;

class DownloadErrorTask implements Runnable {
	
	final CloudDownloadCallback callback;
	
	DownloadErrorTask(CloudDownloadCallback callback) {
		this.callback = callback;
	}
	
	public void run() {
		ShowBigImage.getProgressDialog(callback.image).dismiss();
		ShowBigImage.getImageView(callback.image).setImageResource(ShowBigImage.getPlaceholderResId(callback.image));
	}
	
}

/*
 * Writes the download percentage into the progress dialog's text, using the value captured when
 * the task was built.
 */
package unnamed;

import com.milabex.activity.ShowBigImage;

class DownloadProgressTask implements Runnable {
	
	final CloudDownloadCallback callback;
	final int progress;
	
	DownloadProgressTask(CloudDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}
	
	public void run() {
		ShowBigImage.getProgressDialog(callback.image).setMessage("下载图片: " + progress + "%");
	}
	
}

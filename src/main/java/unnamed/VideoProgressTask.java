/*
 * Sets the video activity's progress bar to the value captured when the task was created.
 */
package unnamed;

import com.milabex.activity.ShowVideoActivity;

class VideoProgressTask implements Runnable {
	
	final VideoDownloadCallback owner;
	final int progress;
	
	VideoProgressTask(VideoDownloadCallback owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}
	
	public void run() {
		ShowVideoActivity.getProgressBar(owner.activity).setProgress(progress);
	}
	
}

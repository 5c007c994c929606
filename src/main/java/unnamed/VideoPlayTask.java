/*
 * Plays the video from its local file: hides the loading view, resets the progress bar to 0, then
 * seeks to position 0 and starts playback.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.milabex.activity.ShowVideoActivity;

import java.io.File;

class VideoPlayTask implements Runnable {
	
	final VideoDownloadCallback owner;
	
	VideoPlayTask(VideoDownloadCallback owner) {
		this.owner = owner;
	}
	
	public void run() {
		ShowVideoActivity.getLoadingView(owner.activity).setVisibility(View.GONE);
		ShowVideoActivity.getProgressBar(owner.activity).setProgress(0);
		owner.activity.videoView.setVideoURI(Uri.fromFile(new File(ShowVideoActivity.getLocalPath(owner.activity))));
		owner.activity.videoView.seekTo(0);
		owner.activity.videoView.requestFocus();
		owner.activity.videoView.start();
	}
	
}

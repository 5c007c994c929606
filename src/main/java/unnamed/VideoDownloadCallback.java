/*
 * Download callback for ShowVideoActivity. Success posts VideoPlayTask and progress posts
 * VideoProgressTask with the value. An error is logged, the local file is removed, and then
 * NoOpTask is posted.
 */
package unnamed;

import android.util.Log;

import com.easemob.cloud.CloudOperationCallback;
import com.milabex.activity.ShowVideoActivity;

import java.io.File;

/**
 * The video download's callback: hands each step to the UI thread, and plays the file once it is
 * all there.
 */
public class VideoDownloadCallback implements CloudOperationCallback {
	final ShowVideoActivity activity;

	public VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// The task goes through runOnUiThread, so view work is not done on the callback's thread.
		activity.runOnUiThread(new VideoPlayTask(this));
	}

	@Override
	public void onError(String error) {
		Log.e("###", "offline file transfer error:" + error);
		// a partly written file must not be taken for the video next time
		File file = new File(ShowVideoActivity.getLocalPath(activity));
		if (file.exists())
			file.delete();
		activity.runOnUiThread(new NoOpTask(this));
	}

	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}
}

/*
 * Downloads a remote video to ShowVideoActivity's local path through HttpFileManager, passing the
 * chat SDK app key and the given params. Progress and completion are reported through the supplied
 * callback.
 */
package unnamed;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.milabex.activity.ShowVideoActivity;

import java.util.Map;

public class VideoDownloadTask implements Runnable {

	final ShowVideoActivity activity;
	final HttpFileManager manager;
	final String remoteUrl;
	final Map params;
	final CloudOperationCallback callback;
	
	
	public VideoDownloadTask(ShowVideoActivity activity, HttpFileManager manager, String remoteUrl, Map params, CloudOperationCallback callback) {
		this.activity = activity;
		this.manager = manager;
		this.remoteUrl = remoteUrl;
		this.params = params;
		this.callback = callback;
	}

    @Override
	public void run() {
		// The local path is read when run executes, not when the task is built.
		manager.downloadFile(remoteUrl,
				ShowVideoActivity.getLocalPath(activity), EMChatConfig.getInstance().APPKEY, params, callback);
	}
	
}

/*
 * Downloads a remote image to the ShowBigImage activity's local path through HttpFileManager,
 * passing the chat SDK app key and the given params. Progress and results come back through the
 * given callback rather than as a return value.
 */
package unnamed;

import com.easemob.chat.EMChatConfig;
import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.milabex.activity.ShowBigImage;

import java.util.Map;

public class ImageDownloadTask implements Runnable {

	final ShowBigImage image;
	final HttpFileManager manager;
	final String remoteUrl;
	final Map params;
	final CloudOperationCallback callback;
	
	public ImageDownloadTask(ShowBigImage image, HttpFileManager hfm, String remoteUrl, Map params, CloudOperationCallback callback) {
		this.image = image;
		this.manager = hfm;
		this.remoteUrl = remoteUrl;
		this.params = params;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		
		// The local path is read when run executes, not when the task is built.
		manager.downloadFile(remoteUrl,
				ShowBigImage.getLocalPath(image), EMChatConfig.getInstance().APPKEY, params, callback);
		
	}

}

/*
 * Builds one WeChatApi request from the activity's application label and the bean's title,
 * summary, target URL and image URL, and sends it at once, so each construction sends exactly one
 * share.
 */
package unnamed;

import android.app.Activity;

import com.milabex.bean.ShareBean;

import share.WeChatApi;

/**
 * Shares a ShareBean to WeChat, to the timeline or to a chat; the work is done in the constructor.
 */
public class WeChatShareHelper {

	public WeChatShareHelper(Activity activity, boolean toTimeline, ShareBean shareBean) {
		// The label is loaded through the PackageManager, so the share carries the app's display
		// name.
		String app = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		new WeChatApi(app, toTimeline, shareBean.title, shareBean.summary, shareBean.targetUrl,
				shareBean.imageUrl).send();
	}
}

/*
 * Sends a Renren share as soon as it is constructed, passing the app's label and the bean's title,
 * summary, target url and image url.
 */
package unnamed;

import android.app.Activity;

import com.milabex.bean.ShareBean;

import share.RenrenApi;

/**
 * Shares a ShareBean to Renren; the work is done in the constructor.
 */
public class RennShareHelper {

	public RennShareHelper(Activity activity, ShareBean shareBean) {
		String app = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		new RenrenApi(app, shareBean.title, shareBean.summary, shareBean.targetUrl, shareBean.imageUrl).send();
	}
}

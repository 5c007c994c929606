/*
 * Builds a QQApi share from the bean's title, summary, target url and image url, passes the app's
 * visible label first, and sends it.
 */
package unnamed;

import android.app.Activity;

import com.milabex.bean.ShareBean;

import share.QQApi;

/**
 * Shares a ShareBean to a QQ friend.
 */
public class QQShareHelper {

	final Activity activity;

	public QQShareHelper(Activity activity) {
		this.activity = activity;
	}

	public void share(ShareBean shareBean) {
		String app = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
		new QQApi(app, shareBean.title, shareBean.summary, shareBean.targetUrl, shareBean.imageUrl).send();
	}
}

/*
 * Receives the codes posted by the job-detail tasks and applies them on the handler's thread. what
 * selects the action: 1 stores and shows the user, 2 calls loadData, 3 and 6 set the pressed and
 * normal star, 4 and 7 toast a failure, 304 toasts the server text in obj, and 404 toasts a
 * network failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.R;
import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.UserBean;

public class JobDetailHandler extends Handler {
	final JobDetailActivity host;

	public JobDetailHandler(JobDetailActivity host) {
		this.host = host;
	}

	public void handleMessage(Message message) {
		LogUtil.log("progressdialog", (new StringBuilder()).append(host.progressDialog.getOwnerActivity()).toString());
		// The dismissal runs before the switch, so every message closes the dialog, including
		// unknown codes; it is skipped only when the dialog has no owner activity.
		if (host.progressDialog.getOwnerActivity() != null)
			host.progressDialog.dismiss();
		switch (message.what) {
		default:
			return;

		case 1:
			com.milabex.activity.JobDetailActivity.setUser(host, (UserBean) message.obj);
			// A null user from message 1 is still stored, but refreshUserInfo is skipped.
			if (com.milabex.activity.JobDetailActivity.getUser(host) != null)
				com.milabex.activity.JobDetailActivity.refreshUserInfo(host);
			return;

		case 2:
			host.loadData();
			return;

		case 6:
			com.milabex.activity.JobDetailActivity.getStarButton(host).setImageResource(
					R.drawable.star_normal);
			return;

		case 3:
			com.milabex.activity.JobDetailActivity.getStarButton(host).setImageResource(
					R.drawable.star_pressed);
			return;

		case 4:
			Toast.makeText(host.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
			return;

		case 7:
			Toast.makeText(host.getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
			return;

		case 304:
			Toast.makeText(host.getActivity(), (String) message.obj, Toast.LENGTH_SHORT).show();
			return;

		case 404:
			Toast.makeText(host.getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}

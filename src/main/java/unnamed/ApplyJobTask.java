/*
 * Submits the current user's application for the shown job and routes the outcome back to the UI.
 * The request carries the user id from WXCApplication.currentUser and the job id from the loaded
 * JobBean. After a transport success the body goes through parseApplyResult, whose respCode
 * chooses between ApplySuccessTask and ApplyFailureTask, both run with runOnUiThread. A transport
 * failure goes to the handler as message 404.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ApplyJobTask implements Runnable {
	final JobDetailActivity host;

	public ApplyJobTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", WXCApplication.currentUser.getUserid()));
		params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJob(host).getJobId()));
		RequestMsg msg = HttpURLUtil.executeGet(
				params,
				(new StringBuilder()).append(ServerConfig.baseUrl)
						.append("/rest/v1.0/job/apply_job?").toString());
		if (msg.respCode.equals("200")) {
			// msg is reassigned here, so the failure task receives the parsed result text, not the
			// raw body.
			msg = host.appManager.parseApplyResult(msg.result);
			if (msg != null && msg.respCode.equals("200")) {
				host.runOnUiThread(new ApplySuccessTask(this));
			} else {
				host.runOnUiThread(new ApplyFailureTask(this, msg.result));
			}
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404, msg));
		}
	}
}

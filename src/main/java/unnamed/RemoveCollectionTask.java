/*
 * Removes the shown job from the server-side collection and reports back through the activity's
 * handler. The GET carries the job id from the loaded JobBean, and a transport success is checked
 * again through parseModifyResult. A body success posts message 6 for the normal star, a body
 * failure posts 7 for a failure toast, and a transport failure posts 404 with the RequestMsg.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RemoveCollectionTask implements Runnable {
	final JobDetailActivity host;

	public RemoveCollectionTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJob(host)
				.getJobId()));
		RequestMsg msg = HttpURLUtil.executeGet(params,
				(new StringBuilder()).append(ServerConfig.baseUrl)
						.append("rest/v1.0/job/deletecollection?").toString());
		if (msg.respCode.equals("200")) {
			// parseModifyResult turns the body's respCode "0" into "200"
			if (host.appManager.parseModifyResult(msg.result).respCode.equals("200")) {
				// The flag is cleared before message 6 is queued, so it already matches the star
				// when the handler changes it.
				com.milabex.activity.JobDetailActivity.setFavorite(host, false);
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(6));
			} else {
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(7));
			}
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404, msg));
		}
	}
}

/*
 * Adds the shown job to the server-side collection and reports the result through the activity's
 * handler. The GET carries the job id from the loaded JobBean, so getJob must return non-null. The
 * transport code is checked first, then the body through parseModifyResult. A body success posts
 * message 3, a body failure posts 4, and a transport failure posts 404 with the RequestMsg.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddCollectionTask implements Runnable {
	final JobDetailActivity host;

	public AddCollectionTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJob(host)
				.getJobId()));
		RequestMsg msg = HttpURLUtil.executeGet(params,
				(new StringBuilder()).append(ServerConfig.baseUrl)
						.append("rest/v1.0/job/addcollection?").toString());
		if (msg.respCode.equals("200")) {
			// the server's respCode "0" comes back from parseModifyResult as "200"
			if (host.appManager.parseModifyResult(msg.result).respCode.equals("200")) {
				// The favorite flag is set before message 3 is queued, so the flag and the pressed
				// star agree when the handler runs.
				com.milabex.activity.JobDetailActivity.setFavorite(host, true);
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(3));
			} else {
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(4));
			}
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404, msg));
		}
	}
}

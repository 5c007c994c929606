/*
 * Asks the server whether the job is collected and sets the star through tasks run on the UI
 * thread. The job id comes from the loaded JobBean when there is one, and otherwise from the
 * activity's stored id, so the check works before the job detail arrives. Body and transport
 * failures each post their own error task.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckCollectionTask implements Runnable {
	final JobDetailActivity host;

	public CheckCollectionTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		if (com.milabex.activity.JobDetailActivity.getJob(host) == null)
			params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJobId(host)));
		else
			params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJob(host)
					.getJobId()));
		RequestMsg msg = HttpURLUtil.executeGet(params,
				(new StringBuilder()).append(ServerConfig.baseUrl)
						.append("/rest/v1.0/job/isCollected?").toString());
		if (msg.respCode.equals("200")) {
			msg = host.appManager.parseModifyResult(msg.result);
			if (msg.respCode.equals("200")) {
				// Only the exact string "1" counts as collected; "0", an empty string or any other
				// value posts SetUncollectedTask and the normal star.
				if (msg.result.equals("1"))
					host.runOnUiThread(new SetCollectedTask(this));
				else
					host.runOnUiThread(new SetUncollectedTask(this));
			} else {
				host.runOnUiThread(new CheckCollectionErrorTask(this));
			}
		} else {
			host.runOnUiThread(new CheckCollectionNetworkErrorTask(this));
		}
	}
}

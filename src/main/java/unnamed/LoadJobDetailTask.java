/*
 * Fetches the job detail for the activity's stored job id and passes the result to the handler.
 * After a transport success the body goes through parseJobDetail, and a parsed success stores the
 * first element of msg.data as the activity's job. A null job or a parse failure posts 304 with
 * msg.result as the text; a transport failure posts 404 with the raw RequestMsg.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.JobBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoadJobDetailTask implements Runnable {
	final JobDetailActivity host;

	public LoadJobDetailTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("jobid", com.milabex.activity.JobDetailActivity.getJobId(host)));
		RequestMsg msg = HttpURLUtil.executeGet(params, (new StringBuilder()).append(
				ServerConfig.baseUrl).append("/rest/v1.0/job/view_job?").toString());
		if (msg.respCode.equals("200")) {
			msg = host.appManager.parseJobDetail(msg.result);
			if (msg != null && msg.respCode.equals("200")) {
				// setJob runs before message 2 is posted, so the handler's loadData sees the new
				// job.
				com.milabex.activity.JobDetailActivity.setJob(host, (JobBean) msg.data.get(0));
				// A null first element posts 304 with the server's result text instead of 2.
				if (com.milabex.activity.JobDetailActivity.getJob(host) != null)
					com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
							com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(2, msg));
				else
					com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
							com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(304, msg.result));
			} else {
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(304, msg.result));
			}
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404, msg));
		}
	}
}

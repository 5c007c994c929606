/*
 * Loads the jobs posted by the shown job's publisher and lists them in the activity. The user id
 * comes from the loaded JobBean, so getJob must return non-null. A parsed success stores msg.data
 * as the job list and runs ShowPostJobsTask on the UI thread. A parse failure posts 304 with the
 * result text, and a transport failure posts 404 with no object.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoadMyPostJobsTask implements Runnable {
	final JobDetailActivity host;

	public LoadMyPostJobsTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", com.milabex.activity.JobDetailActivity.getJob(host)
				.getUserid()));
		RequestMsg msg = HttpURLUtil.executeGet(params, (new StringBuilder()).append(
				ServerConfig.baseUrl).append("/rest/v1.0/hire/my_post_jobs?").toString());
		if (msg.respCode.equals("200")) {
			msg = host.appManager.parseJobList(msg.result);
			if (msg.respCode.equals("200")) {
				// The list is stored before the UI task is queued, so the new adapter reads the
				// fresh list.
				com.milabex.activity.JobDetailActivity.setJobList(host, msg.data);
				host.runOnUiThread(new ShowPostJobsTask(this));
			} else {
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(304, msg.result));
			}
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404));
		}
	}
}

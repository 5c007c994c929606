/*
 * Fetches the profile of the job's publisher, found by getJob(host).getUserid(), and passes it to
 * the handler. A parsed success posts message 1 with the first element of msg.data, which the
 * handler stores as the activity's user. A parse failure posts 304 with the result text, and a
 * transport failure posts 404 with no object.
 */
package unnamed;

import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoadUserInfoTask implements Runnable {
	final JobDetailActivity host;

	public LoadUserInfoTask(JobDetailActivity host) {
		this.host = host;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", com.milabex.activity.JobDetailActivity.getJob(host)
				.getUserid()));
		RequestMsg msg = HttpURLUtil.executeGet(params, (new StringBuilder()).append(
				ServerConfig.baseUrl).append("/rest/v1.0/user/view_info?").toString());
		if (msg.respCode.equals("200")) {
			// msg is replaced by the parse result, so 304 carries the parsed text rather than the
			// raw body.
			msg = host.appManager.parseUserInfo(msg.result);
			if (msg.respCode.equals("200"))
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(1,
								msg.data.get(0)));
			else
				com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
						com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(304, msg.result));
		} else {
			com.milabex.activity.JobDetailActivity.getHandler(host).sendMessage(
					com.milabex.activity.JobDetailActivity.getHandler(host).obtainMessage(404));
		}
	}
}

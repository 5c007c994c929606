/*
 * Registers the push channel id against the user id with the server and, on success, records
 * through DensityUtil that registration is done. Success needs both "200" from HttpURLUtil and a
 * response body without "-1"; otherwise the flag is not touched.
 */
package unnamed;

import android.content.Context;

import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;
import com.milabex.receiver.PushMessageReceiver;

import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

public class PushRegisterTask implements Runnable {
	final PushMessageReceiver receiver;
	final String userId;
	final String channelId;
	final Context context;

	public PushRegisterTask(PushMessageReceiver receiver, String userId,
			String channelId, Context context) {
		this.receiver = receiver;
		this.userId = userId;
		this.channelId = channelId;
		this.context = context;
	}

	@Override
	public void run() {
		LinkedList<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("clientuserid", userId));
		params.add(new BasicNameValuePair("channelid", channelId));
		RequestMsg requestMsg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/push/register?");
		LogUtil.log("push", requestMsg.respCode+"-"+requestMsg.result);
		// The body check is a plain substring test, so "-1" anywhere in the text, not only as a
		// code, counts as failure.
		if (requestMsg.respCode.equals("200") && !requestMsg.result.contains("-1")) {
			DensityUtil.setPushRegistered(context, true);
		}
	}
}

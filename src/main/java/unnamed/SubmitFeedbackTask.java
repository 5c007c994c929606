/*
 * Sends the feedback text and a user id as a GET request on a worker thread. It reports the
 * outcome to the activity's handler as message code 200, 3 or 404.
 */
package unnamed;

import com.milabex.activity.UserFeedback;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class SubmitFeedbackTask implements Runnable {
	
	final FeedbackSubmitListener listener;
	
	SubmitFeedbackTask(FeedbackSubmitListener listener) {
		this.listener = listener;
	}
	
	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("advise",listener.feedback.feedbackInput.getText().toString()));
		// Without a signed-in user, the id sent is 1.
		if(WXCApplication.currentUser == null)
			params.add(new BasicNameValuePair("userid", "1"));
		else
			params.add(new BasicNameValuePair("userid", WXCApplication.currentUser.getUserid()));
		RequestMsg msg = HttpURLUtil.executeGet(params, ServerConfig.baseUrl +"rest/v1.0/advise/insert?");
		// Any response code other than 200 is treated as a network failure and sent as 404.
		if(msg.respCode.equals("200")){//请求成功
			// Any result containing -1, for example -1 or -10, counts as a rejected submission and
			// is sent as code 3.
			if(msg.result.contains("-1")){//提交失败
				UserFeedback.getHandler(listener.feedback).sendMessage(UserFeedback.getHandler(listener.feedback).obtainMessage(3));
			}else{//提交成功
				UserFeedback.getHandler(listener.feedback).sendMessage(UserFeedback.getHandler(listener.feedback).obtainMessage(200));
			}
		}else{//网络请求失败
			UserFeedback.getHandler(listener.feedback).sendMessage(UserFeedback.getHandler(listener.feedback).obtainMessage(404));
		}
	}
	
}

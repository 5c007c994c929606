/*
 * Sends the activity's comment text, rating and the current user's id for the commented user by
 * HTTP GET, then reacts on the UI thread. A "200" reply containing "-1" shows the server's status
 * text, any other "200" reply runs AddCommentTask, and any other code shows a network error.
 */
package unnamed;

import com.milabex.activity.CommentActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentPostTask implements Runnable {
	final CommentActivity activity;

	public CommentPostTask(CommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		NameValuePair commented_userid = new BasicNameValuePair(
				"commented_userid", CommentActivity.getCommentedUserId(activity));
		NameValuePair comment = new BasicNameValuePair("comment",
				CommentActivity.getCommentInput(activity).getText().toString());
		// Only the first character of the rating's text is sent, so a rating of 4.0 becomes "4"
		// and 3.5 becomes "3".
		NameValuePair score = new BasicNameValuePair("score",
				(CommentActivity.getRatingBar(activity).getRating() + "")
						.substring(0, 1));
		NameValuePair userid = new BasicNameValuePair("userid",
				WXCApplication.currentUser.getUserid());
		params.add(commented_userid);
		params.add(comment);
		params.add(score);
		params.add(userid);
		RequestMsg requestMsg = HttpURLUtil.executeGet(params,
				ServerConfig.baseUrl + "/rest/v1.0/user/user_comment?");
		if (requestMsg.respCode.equals("200")) {
			if (requestMsg.result.contains("-1")) {
				activity.runOnUiThread(new CommentResultToast(this, requestMsg));
			} else {
				activity.runOnUiThread(new AddCommentTask(this));
			}
		} else {
			activity.runOnUiThread(new ShowNetworkErrorTask(this));
		}
	}
}

/*
 * Fetches one page of comments about a user by HTTP GET. It hands the parsed list to the
 * activity's handler as message 1, or posts a network-error toast to the UI thread when the
 * response code is not "200".
 */
package unnamed;

import com.google.gson.Gson;
import com.milabex.activity.CommentActivity;
import com.milabex.bean.mode.CommentBean;
import com.milabex.bean.mode.RequestMsg;
import com.milabex.network.HttpURLUtil;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentListTask implements Runnable {
	final CommentActivity activity;

	public CommentListTask(CommentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Requests the activity's current page, 20 comments a page, for the commented user.
	 */
	public void run() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		NameValuePair commented_userid = new BasicNameValuePair(
				"commented_userid", CommentActivity.getCommentedUserId(activity));
		NameValuePair pagesize = new BasicNameValuePair("pagesize",
				"20");
		// pagenum is the activity's page index, which CommentHandler increments after each
		// delivered page.
		NameValuePair pagenum = new BasicNameValuePair("pagenum",
				"" + CommentActivity.getPageIndex(activity));
		params.add(commented_userid);
		params.add(pagesize);
		params.add(pagenum);
		RequestMsg requestMsg = HttpURLUtil.executeGet(params,
				ServerConfig.baseUrl + "/rest/v1.0/user/user_comment_list?");
		if (requestMsg.respCode.equals("200")) {			
			CommentBean users = new Gson().fromJson(requestMsg.result,
					CommentBean.class);
			// handleMessage is called directly on this thread, not queued; the handler itself
			// moves the list update onto the UI thread.
			activity.handler.handleMessage(activity.handler.obtainMessage(1,
					users.result));
		} else {
			activity.runOnUiThread(new NetworkErrorToast(this));
		}
	}
}

/*
 * Shows the outcome of a feedback submission that SubmitFeedbackTask sends. Code 200 means it was
 * accepted, 3 means the server rejected it and 404 means the request failed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.milabex.activity.UserFeedback;

public class FeedbackHandler extends Handler {

	final UserFeedback feedback;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds it, so
	 * messages are handled on that thread.
	 */
	public FeedbackHandler(UserFeedback feedback) {
		super();
		this.feedback = feedback;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed before the switch, so every code, including ones not handled below, closes the
		// dialog.
		feedback.progressDialog.dismiss();
		switch (msg.what) {
			
		case 200:
			// 200 also closes the screen.
			Toast.makeText(feedback, "提交成功", Toast.LENGTH_LONG).show();
			feedback.finish();
			break;
			
		case 3:
			Toast.makeText(feedback, "提交失败", Toast.LENGTH_LONG).show();
			break;
			
		case 404:
			Toast.makeText(feedback, "网络请求失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}

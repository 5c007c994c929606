/*
 * Starts a feedback submission: the progress dialog is shown on the UI thread and the request runs
 * on a new thread, and FeedbackHandler later reports the result.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.UserFeedback;

public class FeedbackSubmitListener implements View.OnClickListener{

	final UserFeedback feedback;
	
	public FeedbackSubmitListener(UserFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		feedback.progressDialog.show();
		new Thread(new SubmitFeedbackTask(this)).start();
	}

}

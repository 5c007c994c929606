/*
 * Closes the feedback screen on click, hiding the soft keyboard before calling finish.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.UserFeedback;

public class FeedbackBackListener implements View.OnClickListener{

	final UserFeedback feedback;
	
	public FeedbackBackListener(UserFeedback feedback) {
		this.feedback = feedback;
	}

	@Override
	public void onClick(View v) {
		feedback.hideKeyboard();
		feedback.finish();
	}

}

/*
 * Bridges a date-time picker callback to AnnunciateActivity: the picked long goes through the
 * activity's formatTime and the text lands in the view that the static getWorkTimeView returns.
 */
package unnamed;

import android.app.AlertDialog;

import com.milabex.activity.AnnunciateActivity;

/**
 * Writes the picked date and time, formatted, into the work-time view. The dialog argument is not
 * used.
 */
public class WorkDateTimeSetListener implements OnDateTimeSetListener{

	/**
	 * Kept because the callback receives only the dialog and the value, and it must reach the
	 * activity's formatter and view.
	 */
	final AnnunciateActivity activity;
	
	public WorkDateTimeSetListener(AnnunciateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateTimeSet(AlertDialog dialog, long date) {
		AnnunciateActivity.getWorkTimeView(activity).setText(activity.formatTime(date));
	}

}

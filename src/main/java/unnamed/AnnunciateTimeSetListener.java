/*
 * Appends the time picked in a time dialog to the activity's work-time text. It then sets the
 * activity's isEnabled flag, so later picks change nothing while that flag stays true.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.milabex.activity.AnnunciateActivity;

public class AnnunciateTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public AnnunciateTimeSetListener(AnnunciateActivity activity) {
        this.activity = activity;
    }

    final AnnunciateActivity activity;

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if (!activity.isEnabled) {
            // The new text is the old text, a space, then hour and minute joined by a colon, each
            // passed through formatTwoDigits.
            AnnunciateActivity.getWorkTimeView(activity).setText(AnnunciateActivity.getWorkTimeView(activity).getText().toString()
                    + " " + activity.formatTwoDigits(hourOfDay) + ":" + activity.formatTwoDigits(minute));
            activity.isEnabled = true;
        }
    }
}

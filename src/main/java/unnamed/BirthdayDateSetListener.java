/*
 * Writes the date picked in the dialog into the birthday text as year-MM-dd, but only once the
 * activity's ready flag is set.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.milabex.activity.RedactDataActivity;

public class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RedactDataActivity activity;

    public BirthdayDateSetListener(RedactDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based in DatePickerDialog, hence the +1. For March 5, 2000 the parts
        // are 2000, formatTwoDigits(3) and formatTwoDigits(5).
        if (activity.ready)
            RedactDataActivity.getBirthdayText(activity).setText(year + "-" + activity.formatTwoDigits(monthOfYear + 1) + "-" + activity.formatTwoDigits(dayOfMonth));
    }
}

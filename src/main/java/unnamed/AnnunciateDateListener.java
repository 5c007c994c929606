/*
 * Writes a picked date into the activity's work-time field as year-month-day and then opens a
 * 24-hour time picker preset to 9:00, whose result goes to the activity's timeSetListener. The
 * activity's isEnabled flag gates this, and it is cleared after one pass, so later date picks do
 * nothing while it stays false.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;

import com.milabex.activity.AnnunciateActivity;

//////////////////////////////////////////// 工作时间的日期选择器//////////////////////////////////////////////////////////////////////////
public class AnnunciateDateListener implements DatePickerDialog.OnDateSetListener {
    final AnnunciateActivity activity;

    public AnnunciateDateListener(AnnunciateActivity annunciateActivity) {
        activity = annunciateActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        if (activity.isEnabled) {
            // DatePicker months count from 0, so one is added before formatting to get the
            // calendar month.
            AnnunciateActivity.getWorkTimeView(activity).setText(year
                    + "-" + activity.formatTwoDigits(monthOfYear + 1)
                    + "-" + activity.formatTwoDigits(dayOfMonth));
            // 显示时间选择器
            new TimePickerDialog(activity, activity.timeSetListener, 9, 0, true).show();
            activity.isEnabled = false;
        }
    }
}

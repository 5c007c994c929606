/*
 * Alert dialog that wraps a DateTimePickerView for picking a date and time, starting from a given
 * time in milliseconds. The dialog's calendar is handed to the picker view, so both edit the same
 * Calendar. DialogDateSetListener writes each change back and refreshes the title, and the second
 * button reports the calendar's millis to the registered OnDateTimeSetListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

public class DateTimeDialog extends AlertDialog implements
		DialogInterface.OnClickListener {

	Calendar calendar = Calendar.getInstance();
	private DateTimePickerView dateTimeView;
	private OnDateTimeSetListener listener;

	public DateTimeDialog(Context context, long defaultTime) {
		super(context);
		calendar.setTimeInMillis(defaultTime);
		dateTimeView = new DateTimePickerView(context, calendar);
		setView(dateTimeView);
		dateTimeView.setOnDateSetListener(new DialogDateSetListener(this));
		// The first button has no listener, so it only dismisses, and onClick below runs only for
		// the second button.
		setButton("取消", (OnClickListener) null);
		setButton2("选择", this);
		updateTitle(calendar.getTimeInMillis());
	}

	void updateTitle(long date) {
		int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
				| DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_TIME;
		setTitle(DateUtils.formatDateTime(getContext(), date, flag));
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
		listener = callBack;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		if (listener != null) {
			listener.onDateTimeSet(this, calendar.getTimeInMillis());
		}
	}
}

/*
 * Copies each picked date, hour and minute into the dialog's calendar with seconds set to zero,
 * then retitles the dialog from the result so the title follows the choice.
 */
package unnamed;

import java.util.Calendar;

class DialogDateSetListener implements OnDateSetListener {
	final DateTimeDialog dialog;

	DialogDateSetListener(DateTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDateSet(DateTimePickerView view, int year, int month,
			int day, int hour, int minute) {
		dialog.calendar.set(Calendar.YEAR, year);
		dialog.calendar.set(Calendar.MONTH, month);
		dialog.calendar.set(Calendar.DATE, day);
		dialog.calendar.set(Calendar.HOUR_OF_DAY, hour);
		dialog.calendar.set(Calendar.MINUTE, minute);
		dialog.calendar.set(Calendar.SECOND, 0);
		dialog.updateTitle(dialog.calendar.getTimeInMillis());
	}
}

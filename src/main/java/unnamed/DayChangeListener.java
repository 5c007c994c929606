/*
 * Moves the shared calendar by as many days as the day picker moved, then rebuilds the labels,
 * which puts the picker back on the middle entry, and reports the new date.
 */
package unnamed;

import com.milabex.view.NumberPicker;

import java.util.Calendar;

class DayChangeListener implements OnPickerValueChangeListener {
	final DateTimePickerView owner;

	DayChangeListener(DateTimePickerView owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		owner.calendar.add(Calendar.DATE, newVal - oldVal);
		owner.refreshDayLabels();
		owner.notifyDateTimeChanged();
	}
}

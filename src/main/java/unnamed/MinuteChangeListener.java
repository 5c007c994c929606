/*
 * Reads the minute picker's value into the view's minute field and reports the combined date and
 * time.
 */
package unnamed;

import com.milabex.view.NumberPicker;

class MinuteChangeListener implements OnPickerValueChangeListener {
	final DateTimePickerView owner;

	MinuteChangeListener(DateTimePickerView owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		owner.minute = owner.minutePicker.getValue();
		owner.notifyDateTimeChanged();
	}
}

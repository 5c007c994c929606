/*
 * Reads the hour picker's value into the view's hour field and reports the combined date and time.
 */
package unnamed;

import com.milabex.view.NumberPicker;

class HourChangeListener implements OnPickerValueChangeListener {
	final DateTimePickerView owner;

	HourChangeListener(DateTimePickerView owner) {
		this.owner = owner;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		owner.hour = owner.hourPicker.getValue();
		owner.notifyDateTimeChanged();
	}
}

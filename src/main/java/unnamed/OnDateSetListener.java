/*
 * Receives the picked date and time, with month zero-based as Calendar.MONTH.
 */
package unnamed;

public interface OnDateSetListener {
	void onDateSet(DateTimePickerView view, int year, int month, int day,
			int hour, int minute);
}

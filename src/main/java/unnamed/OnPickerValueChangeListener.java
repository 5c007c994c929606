/*
 * Callback given a picker with its old and new values, implemented by the day, hour and minute
 * listeners.
 */
package unnamed;

import com.milabex.view.NumberPicker;

public interface OnPickerValueChangeListener {

    public void onValueChange(NumberPicker picker, int oldVal, int newVal);
}

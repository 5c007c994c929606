/*
 * When the input text gains focus, all of it is selected; when it loses focus, the selection is
 * cleared and the picker validates the typed text.
 */
package unnamed;

import android.view.View;

import com.milabex.view.NumberPicker;

public class PickerFocusChangeListener implements View.OnFocusChangeListener {

	final NumberPicker picker;
	
	public PickerFocusChangeListener(NumberPicker picker) {
		this.picker = picker;
	}
	
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			NumberPicker.getInputText(picker).selectAll();
		} else {
			NumberPicker.getInputText(picker).setSelection(0, 0);
			NumberPicker.validateInputTextView(picker, v);
		}
	}

}

/*
 * Key listener for the picker's input text that accepts only the picker's digit characters and
 * checks each edit before it lands. Without displayed values it keeps numeric edits whose value
 * stays within the maximum. With displayed values it completes the text to the first matching
 * label.
 */
package unnamed;

import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;

import com.milabex.view.NumberPicker;

public class PickerInputFilter extends NumberKeyListener {
	
	final NumberPicker picker;
	
	public PickerInputFilter(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT;
	}

	@Override
	protected char[] getAcceptedChars() {
		return NumberPicker.getDigitCharacters();
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		CharSequence filtered;

		if (NumberPicker.getDisplayedValues(picker) == null) {
			filtered = super.filter(source, start, end, dest, dstart, dend);
			// A null result from the base filter means the source is kept as typed.
			if (filtered == null) {
				filtered = source.subSequence(start, end);
			}

			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());

			// An empty result is allowed, so the field can be cleared, and it is not parsed.
			if ("".equals(result)) {
				return result;
			}
			int val = NumberPicker.getSelectedPos(picker, result);
			
			/*
			 * Reject input whose value would exceed the maximum.
			 */
			if (val > NumberPicker.getMaximum(picker)) {
				return "";
			} else {
				return filtered;
			}
		} 
		else {
			filtered = String.valueOf(source.subSequence(start, end));
			if (TextUtils.isEmpty(filtered)) {
				return "";
			}
			String result = "" + dest.subSequence(0, dstart) + filtered
					+ dest.subSequence(dend, dest.length());
			String str = String.valueOf(result).toLowerCase();
			for (String val : NumberPicker.getDisplayedValues(picker)) {
				String valLowerCase = val.toLowerCase();
				// Case-insensitive prefix match against the labels in order; e.g. typing m into an
				// empty field with a label March returns March and posts a selection from 1 to 5
				// over the completed part.
				if (valLowerCase.startsWith(str)) {
					NumberPicker.postSetSelectionCommand(picker, result.length(), val.length());
					return val.subSequence(dstart, val.length());
				}
			}
			
			return "";
		}
	}
}

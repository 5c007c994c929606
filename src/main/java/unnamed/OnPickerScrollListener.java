/*
 * Callback that takes a NumberPicker and an int scroll state.
 */
package unnamed;

import com.milabex.view.NumberPicker;

public interface OnPickerScrollListener {

	public void onScroll(NumberPicker view, int scrollState);
}

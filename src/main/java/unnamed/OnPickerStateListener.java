/*
 * Callback that takes a state int and whether the input text changed.
 */
package unnamed;

public interface OnPickerStateListener {
	void onStateChanged(int state, boolean inputTextChanged);
}

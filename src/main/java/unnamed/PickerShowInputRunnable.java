/*
 * Deferred action on a NumberPicker. It works through the picker's static helpers, passing the
 * picker, rather than through its own methods.
 */
package unnamed;

import com.milabex.view.NumberPicker;

public class PickerShowInputRunnable implements Runnable {
	
	final NumberPicker picker;
	
	public PickerShowInputRunnable(NumberPicker view) {
		picker = view;
	}
	
	/**
	 * Shows the picker's soft keyboard, then sets its ignore-move-events flag.
	 */
	public void run() {
		NumberPicker.showSoftInput(picker);
		NumberPicker.setIgnoreMoveEvents(picker, true);
	}
}

package unnamed;

import com.milabex.view.NumberPicker;

/**
 * Changes the picker's value by one and reschedules itself after the picker's
 * long-press interval.
 */
public class PickerAutoScrollRunnable implements Runnable {

	final NumberPicker picker;
	/**
	 * Defaults to false until setDirection is called, so a fresh instance steps backward.
	 */
	private boolean forward;

	public PickerAutoScrollRunnable(NumberPicker view) {
		picker = view;
	}

	private void setForward(boolean forward) {
		this.forward = forward;
	}

	public static void setDirection(PickerAutoScrollRunnable command,
			boolean isForward) {
		command.setForward(isForward);
	}

	/**
	 * Reposts itself after every step, so it repeats until removed from the picker's message
	 * queue.
	 */
	public void run() {
		NumberPicker.changeValueByOne(picker, forward);
		picker.postDelayed(this, NumberPicker.getLongPressInterval(picker));
	}
}

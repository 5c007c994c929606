package unnamed;

/**
 * Turns a raw picker value into the text shown for it.
 */
public interface PickerValueFormatter {

    /**
     * Formats the given value as a string.
     */
    public String format(int value);
}

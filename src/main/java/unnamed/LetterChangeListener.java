/*
 * Callback telling a listener which letter has become selected.
 */
package unnamed;

public interface LetterChangeListener {
	void onLetterChanged(String letter);
}

/*
 * Callback for a single tap, carrying no event data.
 */
package unnamed;

public interface OnTapListener {
	void onTap();
}

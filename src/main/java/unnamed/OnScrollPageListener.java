/*
 * Callback reporting the page index after a scroll changes pages.
 */
package unnamed;

public interface OnScrollPageListener {
	void onScrollPageChanged(int page);
}

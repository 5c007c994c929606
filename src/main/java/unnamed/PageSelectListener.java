/*
 * Callback reporting the position of the page just selected.
 */
package unnamed;

public interface PageSelectListener {
	void onPageSelected(int position);
}

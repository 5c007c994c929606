/*
 * Callback reporting a menu's new state as an int code.
 */
package unnamed;

public interface OnMenuListener {
	void onMenuStateChanged(int state);
}

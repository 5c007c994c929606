/*
 * Receives the dialog and the chosen time in epoch milliseconds.
 */
package unnamed;

import android.app.AlertDialog;

public interface OnDateTimeSetListener {
	void onDateTimeSet(AlertDialog dialog, long date);
}

/*
 * Closes the photo picker popup when its cancel button is clicked, and does not call the listener.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    CancelClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
    }
}

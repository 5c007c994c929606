/*
 * Closes the photo popup, then asks the listener, if set, to open the camera.
 */
package unnamed;

import android.view.View;

class TakePhotoClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    TakePhotoClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onCamera(popup.anchor);
    }
}

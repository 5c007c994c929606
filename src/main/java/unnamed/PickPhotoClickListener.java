/*
 * Closes the photo popup, then asks the listener, if set, to pick from the gallery.
 */
package unnamed;

import android.view.View;

class PickPhotoClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    PickPhotoClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onGallery(popup.anchor);
    }
}

/*
 * Callback for the photo popup's camera and gallery choices, given the popup's anchor view.
 */
package unnamed;

import android.view.View;

public interface PhotoPickListener {
    void onCamera(View selected);
    void onGallery(View selected);
}

/*
 * Popup offering take photo, pick photo and cancel buttons. Each button's listener closes the
 * popup first. The two pick buttons then call the matching PhotoPickListener method with anchor,
 * if a listener is set through setPhotoListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.milabex.R;

public class PhotoPopupWindow extends PopupWindow {
    PhotoPickListener listener;
    View anchor;

    public PhotoPopupWindow(Context context, LinearLayout view) {
        // Full width and as tall as its content; the true flag makes the popup focusable.
        super(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        // for the user can dismiss by back
        this.setBackgroundDrawable(new BitmapDrawable());
        initButtons(view);
    }

    private void initButtons(LinearLayout view) {
        Button takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
        takePhotoButton.setOnClickListener(new TakePhotoClickListener(this));

        Button pickPhotoButton = (Button) view.findViewById(R.id.btn_pick_photo);
        pickPhotoButton.setOnClickListener(new PickPhotoClickListener(this));

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setPhotoListener(PhotoPickListener listener) {
        this.listener = listener;
    }
}

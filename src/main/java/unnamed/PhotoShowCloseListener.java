/*
 * Click listener that finishes the PhotoShow activity on any tap.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.PhotoShow;

public class PhotoShowCloseListener implements View.OnClickListener {
    final PhotoShow activity;

    public PhotoShowCloseListener(PhotoShow activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

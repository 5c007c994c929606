/*
 * Picasso callback that hides PhotoShow's progress bar when a load ends either way, then clears
 * the activity's field.
 */
package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;
import com.milabex.activity.PhotoShow;

public class PhotoShowRetryCallback implements Callback {
    final PhotoShow activity;

    public PhotoShowRetryCallback(PhotoShow activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        // progressBar must be set again before any later callback, or it throws.
        activity.progressBar = null;
    }

    @Override
    public void onSuccess() {
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.progressBar = null;
    }
}

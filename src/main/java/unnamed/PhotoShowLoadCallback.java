package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;
import com.milabex.activity.PhotoShow;

public class PhotoShowLoadCallback implements Callback {
    final PhotoShow activity;

    public PhotoShowLoadCallback(PhotoShow activity) {
        this.activity = activity;
    }

    /**
     * Both outcomes hide the bar. Every page's load reports here, so the bar stays set for the
     * next one.
     */
    @Override
    public void onError() {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess() {
        activity.progressBar.setVisibility(View.INVISIBLE);
    }
}

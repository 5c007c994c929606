/*
 * Click listener that closes the AboutActivity it was built with by calling finish() on it when
 * any bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.AboutActivity;

public class AboutCloseListener implements View.OnClickListener {

    final AboutActivity activity;

    public AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click listener for the About screen that passes a fixed number to AboutActivity.dialNumber on
 * every tap.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.AboutActivity;

public class CallPhoneClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public CallPhoneClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AboutActivity.dialNumber(activity, "01000000000");
    }
}

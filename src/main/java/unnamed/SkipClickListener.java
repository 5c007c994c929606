/*
 * Lets the user leave the splash screen early. It cancels the splash timer so SplashTimerTask's
 * pending run does not start MainActivity a second time, then opens MainActivity and finishes the
 * splash activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.milabex.activity.MainActivity;
import com.milabex.activity.WelActivity;

public class SkipClickListener implements View.OnClickListener {
    final WelActivity activity;

    public SkipClickListener(WelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.splashTimer.cancel();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

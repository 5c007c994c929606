/*
 * Timer task that opens MainActivity and finishes the splash activity when the splash delay ends.
 * It runs on the Timer's own background thread, not the main thread, and SkipClickListener cancels
 * the timer after a manual skip.
 */
package unnamed;

import android.content.Intent;

import com.milabex.activity.MainActivity;
import com.milabex.activity.WelActivity;

import java.util.TimerTask;

public class SplashTimerTask extends TimerTask {
    final WelActivity activity;

    public SplashTimerTask(WelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}

/*
 * Timer tick for RegisterActivity's verification-code countdown. While more than one second
 * remains it posts 7 so the handler shows the seconds left; otherwise it posts 9 so the handler
 * stops the countdown and restores the button. The counter is decremented after every tick.
 */
package unnamed;

import com.milabex.activity.RegisterActivity;

import java.util.TimerTask;

public class CountdownTimerTask extends TimerTask {
    final RegisterActivity activity;

    public CountdownTimerTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (RegisterActivity.getCountdownSeconds(activity) > 1) {
            activity.handler.sendEmptyMessage(7);
        } else {
            activity.handler.sendEmptyMessage(9);
        }
        RegisterActivity.decrementCountdown(activity);
    }
}

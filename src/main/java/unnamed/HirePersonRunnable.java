/*
 * Runnable that sets the given activity's action to "1" and then calls confirmHire with "1".
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

/**
 * 发起选人
 */
public class HirePersonRunnable implements Runnable {
    final PersonalDataActivity activity;

    public HirePersonRunnable(PersonalDataActivity activity) {
        this.activity = activity;
    }

    /**
     * The action is set before the call because the 200 result reports it back to the caller.
     */
    @Override
    public void run() {
        activity.action = "1";
        activity.confirmHire("1");
    }
}

/*
 * Runnable for rejecting: it stores "4" as the activity's action but passes "0" to confirmHire.
 */
package unnamed;

import com.milabex.activity.PersonalDataActivity;

/**
 * 拒绝
 */
public class RejectPersonRunnable implements Runnable {
    final PersonalDataActivity activity;

    public RejectPersonRunnable(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sets action "4" and calls confirmHire with "0". The 200 result returns this action to
        // the caller.
        activity.action = "4";
        activity.confirmHire("0");
    }
}

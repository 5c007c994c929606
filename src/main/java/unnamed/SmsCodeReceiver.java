/*
 * Broadcast receiver tied to one RegisterActivity. Each broadcast's "code" extra replaces the text
 * of that activity's code input.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milabex.activity.RegisterActivity;

/**
 * Puts the code that SmsReceiver found in an SMS into the register screen's code field.
 */
public class SmsCodeReceiver extends BroadcastReceiver {
    /**
     * Action string that the sender and the receiver registration must both use.
     */
    public static final String ACTION = "com.milabex.SMS_CODE";

    final RegisterActivity activity;

    public SmsCodeReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a code extra gives null, which TextView.setText shows as empty text.
        RegisterActivity.getCodeInput(activity).setText(intent.getStringExtra("code"));
    }
}

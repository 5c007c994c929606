/*
 * Broadcast receiver tied to PrivateMsgActivity. For each broadcast it receives, it starts the
 * application's background task for the sender id taken from the "from" extra, refreshes the
 * conversation list and aborts the broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milabex.activity.PrivateMsgActivity;
import com.milabex.activity.WXCApplication;

public class NewMessageReceiver3 extends BroadcastReceiver {
    final PrivateMsgActivity activity;

    private NewMessageReceiver3(PrivateMsgActivity activity) {
        this.activity = activity;
    }

    public NewMessageReceiver3(PrivateMsgActivity activity, PrivateMsgItemClickListener placeholder) {
        this(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getStringExtra("msgid");
        String senderId = intent.getStringExtra("from");
        ((WXCApplication) activity.getApplication()).startBackgroundTask(senderId);
        activity.refreshList();
        // abortBroadcast only takes effect for an ordered broadcast; there it keeps receivers of
        // lower priority from getting this message.
        abortBroadcast();
    }
}

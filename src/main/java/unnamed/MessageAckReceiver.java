/*
 * Handles a broadcast carrying a msgid and a sender by marking that message in the sender's
 * conversation as acked. A missing conversation or message is ignored. The broadcast is always
 * aborted, so lower-priority receivers of an ordered broadcast never get it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.milabex.activity.MainActivity;

public class MessageAckReceiver extends BroadcastReceiver {
    final MainActivity activity;

    public MessageAckReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String msgId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            EMMessage msg = conversation.getMessage(msgId);
            if (msg != null)
                msg.isAcked = true;
        }
        abortBroadcast();
    }
}

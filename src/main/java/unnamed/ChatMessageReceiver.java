/*
 * Handles a broadcast that names a message by id and sender. It marks that message acked in the
 * sender's conversation and then redraws the chat list. If the conversation or message is missing,
 * that step is skipped without error, but the broadcast is still aborted and the list still
 * refreshed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.milabex.activity.ChatActivity;

public class ChatMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    public ChatMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // mark the message as acked, then refresh the message adapter
        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        // The sender id is the conversation key passed to the chat manager.
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            EMMessage msg = conversation.getMessage(msgid);
            if (msg != null) {
                msg.isAcked = true;
            }
        }
        // Stops an ordered broadcast from reaching lower-priority receivers, whether or not a
        // message was found.
        abortBroadcast();

        ChatActivity.getMessageAdapter(activity).notifyDataSetChanged();
    }
}

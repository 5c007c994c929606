/*
 * Refreshes the open chat when a broadcast announces a new message for it. The message is looked
 * up by the msgid extra, and its conversation key is the sender, or the recipient for group chats.
 * A match refreshes the adapter, scrolls to the last row and aborts the ordered broadcast so later
 * receivers do not get it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.milabex.activity.ChatActivity;

public class NewMessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	private NewMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	public NewMessageReceiver(ChatActivity activity, ChatHandler handler) {
		this(activity);
	}

	public void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		String msgid = intent.getStringExtra("msgid");
		EMMessage message = EMChatManager.getInstance().getMessage(msgid);
		String myId = from;
		if (message.getChatType() == ChatType.GroupChat) {
			myId = message.getTo();
		}
		if (myId.equals(ChatActivity.getToUserName(activity))) {
			ChatActivity.getMessageAdapter(activity).refresh();
			ChatActivity.getListView(activity).setSelection(
					ChatActivity.getListView(activity)
					.getCount() - 1);
			// 终止广播，不再向后传递
			this.abortBroadcast();
		}
	}
}

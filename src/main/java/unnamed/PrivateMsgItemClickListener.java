/*
 * Opens a chat when a row of PrivateMsgActivity's conversation list is tapped. It looks up the
 * contact's conversation, clears its unread count, refreshes the list and starts ChatActivity for
 * that contact.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.milabex.activity.ChatActivity;
import com.milabex.activity.PrivateMsgActivity;

public class PrivateMsgItemClickListener implements AdapterView.OnItemClickListener {
    final PrivateMsgActivity activity;

    public PrivateMsgItemClickListener(PrivateMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMContact contact = activity.adapter.getItem(position);
        EMConversation conversation = EMChatManager.getInstance().getConversation(contact.getUsername());
        // The count is reset before refreshList, so the rebuilt list already shows this
        // conversation as read.
        conversation.resetUnsetMsgCount();
        activity.refreshList();
        Intent intent = new Intent(activity.getActivity(), ChatActivity.class);
        intent.putExtra("userId", contact.getUsername());
        // The chat title falls back to the username when the contact has no nickname, while userId
        // is the username in both cases.
        intent.putExtra("userName", contact.getNick() != null ? contact.getNick() : contact.getUsername());
        activity.startActivity(intent);
    }
}

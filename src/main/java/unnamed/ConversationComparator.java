/*
 * Orders contacts for PrivateMsgActivity by the time of the last message in each contact's
 * conversation, newest first. Conversations are looked up by username through EMChatManager. It is
 * a raw Comparator, and compare casts both arguments to EMContact.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.milabex.activity.PrivateMsgActivity;

import java.util.Comparator;

public class ConversationComparator implements Comparator {
    final PrivateMsgActivity activity;

    public ConversationComparator(PrivateMsgActivity activity) {
        this.activity = activity;
    }

    public int compareContacts(EMContact contact1, EMContact contact2) {
        EMConversation conversation = EMChatManager.getInstance().getConversation(contact1.getUsername());
        EMMessage message2 = EMChatManager.getInstance().getConversation(contact2.getUsername()).getLastMessage();
        EMMessage message1 = conversation.getLastMessage();
        // Returns 1 when contact2's last message is newer, so contact2 sorts before contact1. If
        // either contact has no last message, or both times are equal, the result is 0 and the two
        // count as equal.
        if (message1 != null && message2 != null && message2.getMsgTime() != message1.getMsgTime())
            if (message2.getMsgTime() > message1.getMsgTime())
                return 1;
            else
                return -1;
        else
            return 0;
    }

    public int compare(Object object1, Object object2) {
        return compareContacts((EMContact) object1, (EMContact) object2);
    }
}

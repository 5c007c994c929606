/*
 * Builds the intent that a tap on a chat-message notification launches: ChatActivity with the
 * sender's id and a display name.
 */
package unnamed;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.milabex.activity.ChatActivity;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.mode.UserName;

import java.util.List;

/**
 * A tap on a new-message notification opens the chat with the message's sender, titled with the
 * partner's name from the saved "MessageContacts" list, or with the sender's chat id when the
 * partner isn't there.
 */
public class NotificationClickListener implements OnNotificationClickListener {
	final WXCApplication application;

	public NotificationClickListener(WXCApplication application) {
		this.application = application;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Intent onNotificationClick(EMMessage message) {
		String userName = message.getFrom();
		// the same lock as ContactLoader, which writes the list
		synchronized (WXCApplication.class) {
			// The contact list is read again from the app's files directory on every tap. If it
			// comes back null, the sender id stays as the name.
			List<UserName> contacts = (List<UserName>) SerializableUtils.loadSerializable(application.getFilesDir(), "MessageContacts");
			if (contacts != null)
				for (UserName contact : contacts)
					if (contact.username.equals(message.getFrom()))
						userName = contact.alias;
		}
		Intent intent = new Intent(application, ChatActivity.class);
		// userId always carries the raw sender id, even when userName holds an alias.
		intent.putExtra("userId", message.getFrom());
		intent.putExtra("userName", userName);
		return intent;
	}
}

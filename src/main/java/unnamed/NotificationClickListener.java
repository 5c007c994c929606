package unnamed;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;
import com.milabex.activity.ChatActivity;
import com.milabex.activity.WXCApplication;

/**
 * A tap on a new-message notification opens the chat with the message's sender. The message holds
 * only the sender's chat id, so that id also serves as the name shown.
 */
public class NotificationClickListener implements OnNotificationClickListener {
	final WXCApplication application;

	public NotificationClickListener(WXCApplication application) {
		this.application = application;
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		Intent intent = new Intent(application, ChatActivity.class);
		intent.putExtra("userId", message.getFrom());
		intent.putExtra("userName", message.getFrom());
		return intent;
	}
}

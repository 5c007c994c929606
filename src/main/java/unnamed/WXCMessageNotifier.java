/*
 * Supplies the notification text for new chat messages, as a count summary or as a fixed
 * single-message line.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.milabex.activity.WXCApplication;

public class WXCMessageNotifier implements OnMessageNotifyListener{

	final WXCApplication application;
	
	public WXCMessageNotifier(WXCApplication application) {
		this.application = application;
	}

	@Override
	public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
		// Fills in both counts; for 2 senders and 5 messages the text reads 2个基友，发来了5条消息.
		return fromUsersNum + "个基友，发来了" + messageNum + "条消息";
	}

	@Override
	public String onNewMessageNotify(EMMessage message) {
		return "有人发来了一条消息哦";
	}

}

// Stand-in for the chat SDK's options: speaker setting and the notification hooks.
package com.easemob.chat;

public class EMChatOptions {
	OnMessageNotifyListener notifyListener;
	OnNotificationClickListener clickListener;

	/** Chat voice plays on the loudspeaker; nothing in the app turns it to the earpiece. */
	public boolean getUseSpeaker() {
		// The SDK returns whatever was last given to setUseSpeaker. This stub has no such setter,
		// and the value is fixed at true.
		return true;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		notifyListener = listener;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		clickListener = listener;
	}
}

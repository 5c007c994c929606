// Stand-in for the chat SDK's entry point.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		EMChatManager.getInstance().start(context.getApplicationContext());
	}

	/** The app's receivers are registered; the stand-in broadcasts from the start, so nothing waits for this. */
	public void setAppInited() {
	}
}

// Stand-in for the chat SDK's message store; messages live in memory in EMChatManager.
package com.easemob.chat;

public class EMChatDB {
	private static final EMChatDB instance = new EMChatDB();

	public static EMChatDB getInstance() {
		return instance;
	}

	public void updateMessageAck(String msgId, boolean acked) {
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		if (message != null)
			message.isAcked = acked;
	}
}

// Stand-in for the chat SDK's configuration: the app key sent with file transfers.
package com.easemob.chat;

public class EMChatConfig {
	private static final EMChatConfig instance = new EMChatConfig();
	public String APPKEY;

	public static EMChatConfig getInstance() {
		return instance;
	}
}

// Stand-in for the chat SDK's conversation: one account's messages with one other account, in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	final List<EMMessage> messages = new ArrayList<EMMessage>();
	/** Index of the first message held "in memory"; older ones are loaded on request. */
	int loadedFrom;
	int unread;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages)
			if (message.getMsgId().equals(msgId))
				return message;
		return null;
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public String getUserName() {
		return userName;
	}

	/** Up to size messages older than startMsgId; they join those returned by getAllMessages. */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int size) {
		int end = messages.indexOf(getMessage(startMsgId));
		if (end < 0)
			return new ArrayList<EMMessage>();
		int start = Math.max(0, end - size);
		loadedFrom = Math.min(loadedFrom, start);
		return new ArrayList<EMMessage>(messages.subList(start, end));
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int size) {
		return loadMoreMsgFromDB(startMsgId, size);
	}

	public synchronized void resetUnsetMsgCount() {
		unread = 0;
	}

	/** A message of the signed-in account, to be sent by EMChatManager.sendMessage. */
	public void addMessage(EMMessage message) {
		add(message, false);
	}

	public synchronized void removeMessage(String msgId) {
		messages.remove(getMessage(msgId));
	}

	/** A resent message is not added twice. */
	synchronized void add(EMMessage message, boolean unreadMessage) {
		if (messages.contains(message))
			return;
		messages.add(message);
		if (unreadMessage)
			unread++;
	}

	/** After a sign-in only the latest 20 messages are in memory. */
	synchronized void keepLatest() {
		loadedFrom = Math.max(0, messages.size() - 20);
	}
}

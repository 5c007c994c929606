// Stand-in for the chat SDK's message.
package com.easemob.chat;

import java.util.UUID;

public class EMMessage {
	public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE}

	public enum ChatType {Chat, GroupChat}

	public enum Direct {SEND, RECEIVE}

	public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

	public Direct direct;
	public boolean isAcked;
	public int progress;
	public Status status = Status.CREATE;
	private final Type type;
	private MessageBody body;
	private String from;
	private String to;
	private String msgId = UUID.randomUUID().toString();
	private long msgTime = System.currentTimeMillis();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	/** A message from the signed-in account; setFrom sends it as another one. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type, Direct.SEND);
		message.from = EMChatManager.getInstance().currentUser;
		return message;
	}

	/** The copy that lands in the recipient's conversation. */
	EMMessage received() {
		EMMessage message = new EMMessage(type, Direct.RECEIVE);
		message.body = body; // sender and recipient share this device, and so the body's files
		message.from = from;
		message.to = to;
		message.msgId = msgId;
		message.msgTime = msgTime;
		message.status = Status.SUCCESS;
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public MessageBody getBody() {
		return body;
	}

	public ChatType getChatType() {
		// The SDK returns the chat type the message was created or set with. This stub always
		// answers Chat, so group messages are reported as one-to-one.
		return ChatType.Chat;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}
}

// Stand-in for the chat SDK's manager. The messaging service runs in this process: accounts, the
// signed-in account, and each account's conversations are kept in memory. A message sent to another
// account lands in that account's conversation; if that account is signed in, the new-message
// broadcast goes out (ordered; extras msgid, from), and a broadcast no receiver stopped ends
// in a notification. A file body with no local copy gets <files dir>/chat/<file name>, where the
// viewers (ShowBigImage, ShowVideoActivity) download it.
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private static final int NOTIFY_ID = 341;
	private Context context;
	String currentUser;
	private final EMChatOptions options = new EMChatOptions();
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	private BroadcastReceiver notifier;

	public static EMChatManager getInstance() {
		return instance;
	}

	/** A new start of the app: no one is signed in; accounts and their conversations stay. */
	synchronized void start(Context context) {
		this.context = context;
		currentUser = null;
		notifier = null;
	}

	public synchronized void createAccountOnServer(String user, String pwd) throws EaseMobException {
		if (passwords.containsKey(user))
			throw new EaseMobException("user " + user + " conflict");
		passwords.put(user, pwd);
		conversations.put(user, new Hashtable<String, EMConversation>());
	}

	/**
	 * This stub checks the password against its in-memory table and calls the callback on the
	 * calling thread before returning. The SDK signs in over the network and reports to the
	 * callback later.
	 */
	public void login(String user, String pwd, EMCallBack callback) {
		synchronized (this) {
			if (pwd == null || !pwd.equals(passwords.get(user))) {
				callback.onError(-1005, "invalid user or password");
				return;
			}
			currentUser = user;
			for (EMConversation conversation : conversations.get(user).values())
				conversation.keepLatest();
			if (notifier == null && context != null) {
				notifier = new BroadcastReceiver() {
					public void onReceive(Context c, Intent intent) {
						notifyNewMessage(getMessage(intent.getStringExtra("msgid")));
					}
				};
				IntentFilter filter = new IntentFilter(getNewMessageBroadcastAction());
				filter.setPriority(-1000);
				context.registerReceiver(notifier, filter);
			}
		}
		callback.onSuccess();
	}

	public synchronized void logout() {
		currentUser = null;
		if (notifier != null)
			context.unregisterReceiver(notifier);
		notifier = null;
	}

	/** The app is in front: its chat notification goes. */
	public void activityResumed() {
		if (context != null)
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + context.getPackageName();
	}

	public String getAckMessageBroadcastAction() {
		return "easemob.ackmsg." + context.getPackageName();
	}

	/** The signed-in account's conversations; empty when no one is signed in. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		Hashtable<String, EMConversation> map = currentUser == null ? null : conversations.get(currentUser);
		return map == null ? new Hashtable<String, EMConversation>() : map;
	}

	public synchronized EMConversation getConversation(String user) {
		return conversationOf(currentUser, user);
	}

	private EMConversation conversationOf(String owner, String user) {
		Hashtable<String, EMConversation> map = conversations.get(owner);
		if (map == null)
			return new EMConversation(user);
		EMConversation conversation = map.get(user);
		if (conversation == null)
			map.put(user, conversation = new EMConversation(user));
		return conversation;
	}

	public synchronized boolean deleteConversation(String user) {
		return getAllConversations().remove(user) != null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : getAllConversations().values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null)
				return message;
		}
		return null;
	}

	/** The signed-in account has read msgId from `from`: the sender's copy is marked acked. */
	public void ackMessageRead(String from, String msgId) throws EaseMobException {
		synchronized (this) {
			if (currentUser == null || !conversations.containsKey(from))
				throw new EaseMobException("not signed in or unknown user " + from);
			EMMessage sent = conversationOf(from, currentUser).getMessage(msgId);
			if (sent != null)
				sent.isAcked = true;
			// the ack broadcast is for the sender's device, i.e. when the sender is the signed-in account
			if (sent == null || !from.equals(currentUser))
				return;
		}
		context.sendOrderedBroadcast(new Intent(getAckMessageBroadcastAction()).putExtra("msgid", msgId).putExtra("from", currentUser), null);
	}

	/**
	 * Delivers the message from its sender (the signed-in account unless set otherwise) to its
	 * recipient. Status ends SUCCESS, or FAIL (onError) when either account is unknown.
	 */
	public void sendMessage(EMMessage message, EMCallBack callback) {
		// The SDK sends the message asynchronously and reports upload progress for file bodies.
		// This stub finishes the whole send on the calling thread, calls onSuccess or onError
		// before returning, and never calls onProgress.
		String from = message.getFrom(), to = message.getTo();
		boolean delivered, broadcast;
		synchronized (this) {
			message.direct = EMMessage.Direct.SEND;
			if (message.getBody() instanceof FileMessageBody) {
				FileMessageBody body = (FileMessageBody) message.getBody();
				if (body.localUrl == null)
					body.localUrl = new File(new File(context.getFilesDir(), "chat"), body.fileName).getPath();
			}
			if (from != null && to != null && conversations.containsKey(from))
				conversationOf(from, to).add(message, false);
			delivered = from != null && to != null && conversations.containsKey(from) && conversations.containsKey(to);
			if (delivered)
				conversationOf(to, from).add(message.received(), true);
			message.progress = delivered ? 100 : 0;
			message.status = delivered ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
			broadcast = delivered && to.equals(currentUser);
		}
		if (broadcast)
			context.sendOrderedBroadcast(new Intent(getNewMessageBroadcastAction()).putExtra("msgid", message.getMsgId())
					.putExtra("from", from), null);
		if (delivered)
			callback.onSuccess();
		else
			callback.onError(-2000, "cannot deliver from " + from + " to " + to);
	}

	private void notifyNewMessage(EMMessage message) {
		if (message == null)
			return;
		int senders = 0, count = getUnreadMsgsCount();
		for (EMConversation conversation : getAllConversations().values())
			if (conversation.getUnreadMsgCount() > 0)
				senders++;
		OnMessageNotifyListener texts = options.notifyListener;
		String text = texts == null ? message.getFrom() : count > 1 ? texts.onLatestMessageNotify(message, senders, count)
				: texts.onNewMessageNotify(message);
		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager())).setContentText(text).setAutoCancel(true);
		Intent intent = options.clickListener == null ? null : options.clickListener.onNotificationClick(message);
		if (intent != null)
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, builder.build());
	}
}

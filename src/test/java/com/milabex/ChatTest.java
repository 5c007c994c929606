/*
 * Drives the chat feature end to end under Robolectric, with two users writing over the chat SDK.
 * Before each test, twoUsers creates three users through the server's HTTP endpoints, gives a a
 * display name and gives a a chat account. Each test then starts MainActivity to sign b in to
 * chat, sends messages from a with sendFromA, and waits on the screens that react. The helpers
 * share the application, the three UserBeans and the two chat names: openChat waits until every
 * list item has a view, and row turns an adapter position into a visible child. The tests cover
 * badges, notifications, conversation rows, expressions, context menus, image viewing, overlapping
 * searches, recording and failed sends.
 */
package com.milabex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.milabex.activity.ChatActivity;
import com.milabex.activity.ContextMenu;
import com.milabex.activity.MainActivity;
import com.milabex.activity.PrivateMsgActivity;
import com.milabex.activity.ShowBigImage;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.UserBean;
import com.milabex.bean.mode.UserName;
import com.milabex.network.HttpURLUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MessageAckReceiver;
import unnamed.NewMessageReceiver2;
import unnamed.SerializableUtils;
import unnamed.ServerConfig;

/** Conversations, the chat screen, chat sign-in and notifications, with two users on one chat stand-in. */
public class ChatTest extends AppTest {
	/** The chat stand-in outlives a test: each test's users get ids (and so chat accounts) of their own. */
	private static int nextIds = 50000;
	/**
	 * The Robolectric application, cast to the app's own class so isLogin and the files directory
	 * can be read from it.
	 */
	private final WXCApplication app = (WXCApplication) RuntimeEnvironment.getApplication();
	/**
	 * c signs up but never gets a chat account, so a send to c has no one to reach.
	 */
	private UserBean a, b, c;
	/**
	 * Chat account names are the prefix plus the server's user id, built again in every test from
	 * that test's fresh ids.
	 */
	private String chatA, chatB;

	/** User a (named 小王, with a chat account) writes to user b, who is signed in on the app; c has no chat account. */
	@Before
	public void twoUsers() throws Exception {
		// Moves the server's id counter on by 100 before the sign-ups, to 50100 in the first test
		// and 50200 in the next. No two tests then share chat accounts.
		ReflectionHelpers.setField(server, "lastId", nextIds += 100);
		a = signUp("13900000001", "pw1234");
		// Renames a through edit_info, with access_userid naming a. The chat title, the
		// conversation row and the notification all show this name later.
		LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("access_userid", a.getUserid()));
		params.add(new BasicNameValuePair("username", "小王"));
		HttpURLUtil.executeGet(params, ServerConfig.baseUrl + "/rest/v1.0/user/edit_info?");
		// c and then b sign up after a's rename, so b is the last sign-up; that is the user
		// MainActivity signs in to chat.
		c = signUp("13900000003", "pw1234");
		b = signUp("13900000002", "pw1234");
		chatA = "milabex_" + a.getUserid();
		chatB = "milabex_" + b.getUserid();
		// Only a's chat account is created here. sendToUserWithoutChatAccountShowsFailMark depends
		// on c never getting one.
		EMChatManager.getInstance().createAccountOnServer(chatA, "123456");
	}

	/** MainActivity's start signs b in to chat. */
	private ActivityController<MainActivity> signInChat() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		// Blocks until the app reports a chat login, so anything sent after this returns reaches
		// b.
		waitFor(() -> app.isLogin());
		return main;
	}

	private void sendFromA(MessageBody body) {
		// The message type follows the body's class: image and location bodies get their own
		// types, and any other body is sent as text.
		EMMessage msg = EMMessage.createSendMessage(body instanceof ImageMessageBody ? EMMessage.Type.IMAGE
				: body instanceof LocationMessageBody ? EMMessage.Type.LOCATION : EMMessage.Type.TXT);
		msg.setFrom(chatA);
		msg.setReceipt(chatB);
		msg.addBody(body);
		// The SDK reports through the callback, and a send error fails the test from there.
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
				fail(error);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}

	private ChatActivity openChat(String userId, String userName) {
		Intent intent = new Intent(app, ChatActivity.class).putExtra("userId", userId).putExtra("userName", userName);
		ChatActivity chat = start(ChatActivity.class, intent);
		ListView list = chat.findViewById(R.id.chat_list);
		// Waits until each adapter item has a child view, so that row() can reach every position
		// after the chat opens.
		waitFor(() -> list.getChildCount() == list.getCount());
		return chat;
	}

	private static View row(ListView list, int position) {
		// The child index is the position minus the first visible position: position 4 with
		// position 2 at the top is child 2. A position that is off screen gives null from
		// getChildAt.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void signInRegistersReceiversShowsBadgesAndNotifies() {
		ActivityController<MainActivity> main = signInChat();
		List<Class<?>> receivers = new ArrayList<Class<?>>();
		// Collects the classes of every receiver registered on the application, to check which
		// ones the sign-in added.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			receivers.add(w.getBroadcastReceiver().getClass());
		assertTrue(receivers.contains(NewMessageReceiver2.class));
		assertTrue(receivers.contains(MessageAckReceiver.class));

		sendFromA(new TextMessageBody("hi"));
		// The unread badge appears once the app's receiver has handled the message; both fragments
		// count the one message.
		waitFor(() -> main.get().centerFragment.newMsg.getVisibility() == View.VISIBLE);
		assertEquals("1", main.get().centerFragment.newMsg.getText().toString());
		assertEquals("1", main.get().leftFragment.unreadMessages.getText().toString());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size()); // the app's receiver took it
		waitFor(() -> new File(app.getFilesDir(), "MessageContacts").exists()); // the sender's name, from user/view_info

		// with no screen of the app listening, the chat SDK notifies, with the app's texts and target
		main.pause().stop().destroy();
		// After destroy, MessageAckReceiver must be gone from the registrations, so the next
		// message gets no handling from the screen.
		for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers())
			assertNotEquals("the screen's receivers go with it", MessageAckReceiver.class, w.getBroadcastReceiver().getClass());
		sendFromA(new TextMessageBody("are you there?"));
		waitFor(() -> shadowOf(nm).size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The text counts one sender and two messages, because the earlier "hi" is still unread.
		assertEquals("1个基友，发来了2条消息", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's content intent must target ChatActivity with a's chat name. Starting
		// that intent alone shows a's display name as the title.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(chatA, open.getStringExtra("userId"));
		assertEquals("小王", ((TextView) start(ChatActivity.class, open).findViewById(R.id.chat_title)).getText().toString());
	}

	@Test
	public void conversationListShowsNewMessagesWithUnreadCount() {
		MainActivity main = signInChat().get();
		sendFromA(new TextMessageBody("hi"));
		File contacts = new File(app.getFilesDir(), "MessageContacts");
		waitFor(() -> contacts.exists()); // the sender's name and avatar, from user/view_info

		// The click only records an intent under Robolectric, so the test starts
		// PrivateMsgActivity from that intent itself.
		main.leftFragment.getView().findViewById(R.id.private_message).performClick();
		PrivateMsgActivity list = start(PrivateMsgActivity.class, shadowOf(main).getNextStartedActivity());
		waitFor(() -> list.contactList.getChildCount() == 1);
		View row = list.contactList.getChildAt(0);
		assertEquals("小王", text(row, R.id.name));
		assertEquals("hi", text(row, R.id.message));
		assertEquals("1", text(row, R.id.unread_msg_number));

		// live update while the list is open
		sendFromA(new TextMessageBody("are you there?"));
		// Both the unread count and the last-message text follow the second message while the list
		// stays open.
		waitFor(() -> text(list.contactList.getChildAt(0), R.id.unread_msg_number).equals("2"));
		assertEquals("are you there?", text(list.contactList.getChildAt(0), R.id.message));

		// a tap opens the chat with that user
		list.contactList.performItemClick(list.contactList.getChildAt(0), 0, 0);
		Intent chat = shadowOf(list).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(chatA, chat.getStringExtra("userId"));
		assertEquals("小王", chat.getStringExtra("userName"));
	}

	@Test
	public void chatShowsMessagesAndSendsReplyAndExpression() {
		signInChat();
		sendFromA(new TextMessageBody("hi"));
		ChatActivity chat = openChat(chatA, "小王");
		ListView list = chat.findViewById(R.id.chat_list);
		assertEquals("小王", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
		// Row 0 is a's "hi", which was sent before the chat opened and loaded from the
		// conversation.
		assertEquals("hi", text(row(list, 0), R.id.chat_body));

		EditText input = chat.findViewById(R.id.chat_input);
		input.setText("hello");
		chat.findViewById(R.id.chat_btn_send).performClick();
		// Sending appends row 1 and empties the input.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("", input.getText().toString());

		chat.findViewById(R.id.chat_btn_expression).performClick();
		GridView grid = chat.findViewById(R.id.chat_expressions);
		waitFor(() -> grid.getChildCount() > 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// Grid item 0 puts its code text into the input, not an image. The image appears only when
		// the message is shown.
		assertEquals("[smile]", input.getText().toString());
		chat.findViewById(R.id.chat_btn_send).performClick();
		waitFor(() -> list.getChildCount() == 3);
		Spanned shown = (Spanned) ((TextView) row(list, 2).findViewById(R.id.chat_body)).getText();
		// The sent code shows as exactly one ImageSpan in the bubble, and no failure mark appears
		// on the row.
		assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.chat_fail).getVisibility());

		// a message from a while the chat is open shows at once
		sendFromA(new TextMessageBody("great"));
		waitFor(() -> list.getChildCount() == 4);
		assertEquals("great", text(row(list, 3), R.id.chat_body));

		// a long press on a location row opens its menu; the lift that ends it is no tap on the map
		sendFromA(new LocationMessageBody("北京市朝阳区", 39.9, 116.4));
		// Waits on getCount, not on the child count, because the fifth row may fall below the
		// visible area.
		waitFor(() -> list.getCount() == 5);
		// Scrolls the fifth row into view so that row() can return it.
		list.setSelection(4);
		waitFor(() -> list.getLastVisiblePosition() == 4);
		View place = row(list, 4).findViewById(R.id.chat_content);
		place.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Moves the main looper past the long-press timeout plus 200 ms, so the long press fires
		// before the lift arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		place.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one activity is started, the menu. A second poll gives null, so the ACTION_UP
		// did not also open the map.
		assertEquals(ContextMenu.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(chat).getNextStartedActivity());

		// both replies reached a, in order
		EMChatManager.getInstance().login(chatA, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		List<EMMessage> got = EMChatManager.getInstance().getConversation(chatB).getAllMessages();
		assertEquals("hello", ((TextMessageBody) got.get(1).getBody()).getMessage());
		assertEquals("[smile]", ((TextMessageBody) got.get(2).getBody()).getMessage());
		assertEquals(EMMessage.Direct.RECEIVE, got.get(2).direct);
	}

	@Test
	public void receivedImageOpensInShowBigImage() {
		signInChat();
		// The image body has no local file and a remote URL on the test server, so the viewer must
		// download the image.
		sendFromA(new ImageMessageBody(null, server.baseUrl() + "files/ad1.png"));
		ChatActivity chat = openChat(chatA, "小王");
		row(chat.findViewById(R.id.chat_list), 0).findViewById(R.id.chat_content).performClick();
		Intent intent = shadowOf(chat).getNextStartedActivity();
		assertEquals(ShowBigImage.class.getName(), intent.getComponent().getClassName());

		ShowBigImage viewer = start(ShowBigImage.class, intent);
		ImageView image = viewer.findViewById(R.id.big_image);
		// Waits for a decoded bitmap, then checks that the image was stored under files/chat with
		// the URL's file name.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		assertTrue(new File(new File(app.getFilesDir(), "chat"), "ad1.png").exists());
	}

	@Test
	public void longPressDeletesConversation() {
		MainActivity main = signInChat().get();
		sendFromA(new TextMessageBody("hi"));
		File contacts = new File(app.getFilesDir(), "MessageContacts");
		waitFor(() -> contacts.exists());
		PrivateMsgActivity list = start(PrivateMsgActivity.class, new Intent(main, PrivateMsgActivity.class));
		waitFor(() -> list.contactList.getChildCount() == 1);

		// The row's context menu offers a single entry, and clicking it deletes the conversation.
		list.contactList.showContextMenuForChild(list.contactList.getChildAt(0));
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(0);
		waitFor(() -> list.contactList.getCount() == 0);
		// The deletion reaches the SDK's conversation map, not only the adapter.
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey(chatA));
		// a search, then an emptied search, shows the list as it now is
		list.queryText.setText("小");
		list.queryText.setText("");
		waitFor(() -> true);
		assertEquals(0, list.contactList.getCount());
		PrivateMsgActivity reopened = start(PrivateMsgActivity.class, new Intent(main, PrivateMsgActivity.class));
		// A new screen also lists nothing, so the deletion lasts beyond the screen that made it.
		assertEquals(0, reopened.contactList.getCount());
	}

	@Test
	public void recordingTakenByAParentEndsIt() {
		signInChat();
		ChatActivity chat = openChat(chatA, "小王");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		chat.findViewById(R.id.chat_btn_voice).performClick();
		View press = chat.findViewById(R.id.chat_press_to_speak);
		long t = SystemClock.uptimeMillis();
		press.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, ChatActivity.getRecordingView(chat).getVisibility());
		assertTrue(ChatActivity.getWakeLock(chat).isHeld());
		// ACTION_CANCEL is what a view gets when a parent takes the gesture. It must hide the
		// recording view, release the wake lock and clear the pressed state, as a lift would.
		press.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, 5, 5, 0));
		assertEquals(View.INVISIBLE, ChatActivity.getRecordingView(chat).getVisibility());
		assertFalse(ChatActivity.getWakeLock(chat).isHeld());
		assertFalse(press.isPressed());
	}

	@Test
	public void contactSearchShowsTheLatestQuery() throws Exception {
		ArrayList<UserName> names = new ArrayList<UserName>();
		// Seeds three saved contacts, two of them starting with the searched character. The
		// usernames only need to differ, so each one comes from its alias's hash.
		for (String alias : new String[] { "小王", "小李", "老张" }) {
			UserName name = new UserName();
			name.username = "milabex_" + alias.hashCode();
			name.alias = alias;
			name.imageUrl = "";
			names.add(name);
		}
		// Writes the same file name that the app fills from user/view_info, so the screen lists
		// these three contacts without any chat traffic.
		SerializableUtils.saveSerializable(names, app.getFilesDir(), "MessageContacts");
		PrivateMsgActivity list = start(PrivateMsgActivity.class, new Intent(app, PrivateMsgActivity.class));
		assertEquals(3, list.contactList.getCount());
		Thread older;
		synchronized (EMChatManager.getInstance()) { // the first query's sort waits here: it is the slower one
			list.queryText.setText("小");
			// While the test holds the SDK manager's monitor, the first search's worker stalls
			// there; blockedIn returns that thread once it waits. The second query then finishes
			// with its single match.
			older = blockedIn("unnamed.SearchRunnable");
			list.queryText.setText("小王");
			waitFor(() -> list.contactList.getCount() == 1);
		}
		// Leaving the block lets the older search finish. join makes sure its late result has come
		// in before the check that the newer one-item list still stands.
		older.join();
		waitFor(() -> true);
		assertEquals(1, list.contactList.getCount());
		assertEquals("小王", list.adapter.getItem(0).getNick());
	}

	@Test
	public void sendToUserWithoutChatAccountShowsFailMark() {
		signInChat();
		// The chat is opened with an empty display name, because c has no saved contact.
		ChatActivity chat = openChat("milabex_" + c.getUserid(), "");
		((EditText) chat.findViewById(R.id.chat_input)).setText("hello?");
		chat.findViewById(R.id.chat_btn_send).performClick();
		ListView list = chat.findViewById(R.id.chat_list);
		// Waits for one row with its failure mark showing. The spinner must then be hidden, and a
		// toast beginning with the failure text must appear.
		waitFor(() -> list.getChildCount() == 1 && row(list, 0).findViewById(R.id.chat_fail).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.chat_progress).getVisibility());
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast().substring(0, 4));
	}
}

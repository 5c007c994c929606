/*
 * Runs a one-to-one chat with the "userId" account over its EMChatManager conversation. initViews
 * builds the views, the click, touch, scroll and text listeners, the voice recorder and the wake
 * lock. It also loads the conversation into ChatAdapter and registers receivers for new-message
 * and ack broadcasts, which onDestroy unregisters. Every outgoing message, whether text, location
 * or voice, goes through sendMessage. Results from the location picker and from a row's context
 * menu arrive in onActivityResult. Helper classes reach private state only through the static
 * accessors at the end, which return null until initViews has run.
 */
package com.milabex.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.VoiceRecorder;
import com.milabex.R;

import java.io.File;

import unnamed.ChatAdapter;
import unnamed.ChatHandler;
import unnamed.ChatMessageReceiver;
import unnamed.ChatScrollListener;
import unnamed.ChatTextWatcher;
import unnamed.ChatTouchListener;
import unnamed.ExpressionAdapter;
import unnamed.ExpressionItemClickListener;
import unnamed.NewMessageReceiver;
import unnamed.VoiceRecordTouchListener;

/**
 * 聊天页面: the chat with the account in extra "userId"; extra "userName" is shown as the title.
 * Text mode shows the input (textPanel); voice mode shows the press-to-talk button (pressToSpeak) and
 * the keyboard button that leads back to text mode.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code used when opening BaiduMapActivity; an OK result becomes a location message.
	 */
	private static final int REQUEST_LOCATION = 1;
	/**
	 * Request code whose result carries a row "position" extra; result code 1 copies that row's
	 * text and 2 deletes the row.
	 */
	private static final int REQUEST_CONTEXT_MENU = 3;

	private View loadMoreView;
	/** The keyboard button, shown only in voice mode: expressions and an emptied input then change nothing. */
	private View keyboardButton;
	private GridView emotionGrid;
	private View extraPanel;
	private View morePanel;
	private View textPanel;
	private View pressToSpeak;
	private View recordingView;
	private View sendButton;
	private View voiceButton;
	private TextView recordingHintText;
	private EditText inputEditText;
	private ListView listView;
	private ImageView micImage;
	/**
	 * Filled in initViews with exactly four drawables, ordered from chat_mic_1 to chat_mic_4.
	 */
	private Drawable[] micImages;
	private ChatAdapter adapter;
	private EMConversation conversation;
	private String toChatUsername;
	/** 1 单聊 (the only kind this screen opens) */
	private int chatType = 1;
	private VoiceRecorder voiceRecorder;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Written only through setLoadingMore and read through isLoadingMore; nothing in this class
	 * changes it.
	 */
	private boolean isLoadingMore;
	/**
	 * Starts true and is changed only through setCanLoadMore.
	 */
	private boolean canLoadMore = true;
	/**
	 * Both receivers are kept so that onDestroy unregisters the same objects that initViews
	 * registered.
	 */
	private NewMessageReceiver messageReceiver;
	private ChatMessageReceiver ackReceiver;

	@Override
	public void initViews() {
		setContentView(R.layout.chat_activity);
		// The same id names the conversation, the adapter's chat partner and every outgoing
		// message's recipient.
		toChatUsername = getIntent().getStringExtra("userId");
		((TextView) findViewById(R.id.chat_title)).setText(getIntent().getStringExtra("userName"));
		loadMoreView = findViewById(R.id.chat_load_more);
		keyboardButton = findViewById(R.id.chat_btn_keyboard);
		emotionGrid = (GridView) findViewById(R.id.chat_expressions);
		extraPanel = findViewById(R.id.chat_extras);
		morePanel = findViewById(R.id.chat_more);
		textPanel = findViewById(R.id.chat_text_panel);
		pressToSpeak = findViewById(R.id.chat_press_to_speak);
		recordingView = findViewById(R.id.chat_recording);
		sendButton = findViewById(R.id.chat_btn_send);
		voiceButton = findViewById(R.id.chat_btn_voice);
		recordingHintText = (TextView) findViewById(R.id.chat_recording_hint);
		inputEditText = (EditText) findViewById(R.id.chat_input);
		listView = (ListView) findViewById(R.id.chat_list);
		micImage = (ImageView) findViewById(R.id.chat_mic_level);
		// one image per sound level that VoiceRecorder reports
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.chat_mic_1), getResources().getDrawable(R.drawable.chat_mic_2),
				getResources().getDrawable(R.drawable.chat_mic_3), getResources().getDrawable(R.drawable.chat_mic_4) };
		// All seven buttons share this activity as their listener, and onClick tells them apart by
		// view id.
		for (int id : new int[] { R.id.chat_back, R.id.chat_btn_voice, R.id.chat_btn_keyboard, R.id.chat_btn_expression, R.id.chat_btn_more,
				R.id.chat_btn_send, R.id.chat_btn_location })
			findViewById(id).setOnClickListener(this);

		// One handler is shared by the voice recorder, the new-message receiver and the scroll
		// listener.
		ChatHandler handler = new ChatHandler(this);
		voiceRecorder = new VoiceRecorder(handler);
		// The wake lock is created here but not acquired; other code reaches it through
		// getWakeLock.
		wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "milabex:chat");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this);
		emotionGrid.setAdapter(expressionAdapter);
		emotionGrid.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		inputEditText.addTextChangedListener(new ChatTextWatcher(this));
		pressToSpeak.setOnTouchListener(new VoiceRecordTouchListener(this));
		listView.setOnTouchListener(new ChatTouchListener(this));
		listView.setOnScrollListener(new ChatScrollListener(this, handler));

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the chat clears its unread count, and onPause clears it again.
		conversation.resetUnsetMsgCount();
		adapter = new ChatAdapter(this, toChatUsername);
		listView.setAdapter(adapter);
		// Starts the list at its last row, the newest message.
		listView.setSelection(adapter.getCount() - 1);

		// Above the conversation list (10) and the main screen (3), whose receivers stop the broadcast.
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		filter.setPriority(20);
		registerReceiver(messageReceiver = new NewMessageReceiver(this, handler), filter);
		// The ack receiver gets the same priority as the new-message receiver.
		IntentFilter ackFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackFilter.setPriority(20);
		registerReceiver(ackReceiver = new ChatMessageReceiver(this), ackFilter);
	}

	@Override
	public void loadData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back:
			finish();
			break;
		case R.id.chat_btn_voice:
			// Switches to voice mode: the text panel, the panel below the input and both the send
			// and voice buttons are hidden, while the keyboard and press-to-talk controls are
			// shown.
			hideKeyboard();
			textPanel.setVisibility(View.GONE);
			morePanel.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.VISIBLE);
			pressToSpeak.setVisibility(View.VISIBLE);
			break;
		case R.id.chat_btn_keyboard:
			showTextMode();
			break;
		case R.id.chat_btn_expression:
			togglePanel(emotionGrid, extraPanel);
			break;
		case R.id.chat_btn_more:
			togglePanel(extraPanel, emotionGrid);
			break;
		case R.id.chat_btn_send:
			String text = inputEditText.getText().toString();
			// Empty input sends nothing and leaves the field untouched; after a send, the field is
			// cleared.
			if (text.length() > 0) {
				sendMessage(EMMessage.Type.TXT, new TextMessageBody(text));
				inputEditText.setText("");
			}
			break;
		case R.id.chat_btn_location:
			// No extras are passed, so BaiduMapActivity reads latitude 0 and starts in locate
			// mode.
			startActivityForResult(new Intent(this, BaiduMapActivity.class), REQUEST_LOCATION);
			break;
		}
	}

	/**
	 * Restores text mode. pressToSpeak becomes INVISIBLE rather than GONE, so it keeps its layout
	 * space.
	 */
	private void showTextMode() {
		keyboardButton.setVisibility(View.GONE);
		pressToSpeak.setVisibility(View.INVISIBLE);
		textPanel.setVisibility(View.VISIBLE);
		// Decides between the voice and send buttons from the current input: with "hi" left in the
		// field the send button shows, and with an empty field the voice button shows.
		boolean empty = TextUtils.isEmpty(inputEditText.getText());
		voiceButton.setVisibility(empty ? View.VISIBLE : View.GONE);
		sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
	}

	/** Opens the panel below the input with `panel` in it, or closes it when `panel` is already open. */
	private void togglePanel(View panel, View other) {
		// Voice mode is left first, so the panel always opens under the text input.
		if (keyboardButton.getVisibility() == View.VISIBLE)
			showTextMode();
		// open is true only when the panel area is shown and already holds this panel. Tapping the
		// expression button twice first opens the panel, then closes it. Tapping "more" while
		// expressions show keeps the area open and swaps its content.
		boolean open = morePanel.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE;
		hideKeyboard();
		morePanel.setVisibility(open ? View.GONE : View.VISIBLE);
		panel.setVisibility(View.VISIBLE);
		other.setVisibility(View.GONE);
	}

	/** Adds the message to the list; its row sends it when shown. */
	private void sendMessage(EMMessage.Type type, MessageBody body) {
		// The message is built for sending, given one body, and addressed to toChatUsername.
		EMMessage message = EMMessage.createSendMessage(type);
		message.addBody(body);
		message.setReceipt(toChatUsername);
		// The message is added to the conversation before refresh, so the adapter has a row for
		// it. The list then jumps to the last row.
		conversation.addMessage(message);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
			// The address and coordinates come under the keys that BaiduMapActivity.onClick puts;
			// a missing coordinate reads as 0.
			sendMessage(EMMessage.Type.LOCATION, new LocationMessageBody(data.getStringExtra("address"),
					data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
		} else if (requestCode == REQUEST_CONTEXT_MENU && data != null) {
			EMMessage message = adapter.getMessage(data.getIntExtra("position", -1));
			if (resultCode == 1) { // 复制
				((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(
						ClipData.newPlainText("message", ((TextMessageBody) message.getBody()).getMessage()));
			} else if (resultCode == 2) { // 删除
				// Deleting removes the message from the conversation by id, then refreshes the
				// list.
				conversation.removeMessage(message.getMsgId());
				adapter.refresh();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// what arrived while the chat was open has been seen
		conversation.resetUnsetMsgCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in initViews are released here, so initViews must have run
		// first.
		unregisterReceiver(messageReceiver);
		unregisterReceiver(ackReceiver);
	}

	/**
	 * Static accessors for helper classes; each one reads or writes the field of the activity
	 * passed in.
	 */
	public static View getLoadMoreView(ChatActivity a) {
		return a.loadMoreView;
	}

	public static View getKeyboardButton(ChatActivity a) {
		return a.keyboardButton;
	}

	public static View getEmotionGrid(ChatActivity a) {
		return a.emotionGrid;
	}

	public static View getExtraPanel(ChatActivity a) {
		return a.extraPanel;
	}

	public static View getMorePanel(ChatActivity a) {
		return a.morePanel;
	}

	public static View getTextPanel(ChatActivity a) {
		return a.textPanel;
	}

	public static View getPressToSpeak(ChatActivity a) {
		return a.pressToSpeak;
	}

	public static View getRecordingView(ChatActivity a) {
		return a.recordingView;
	}

	public static View getSendButton(ChatActivity a) {
		return a.sendButton;
	}

	public static View getVoiceButton(ChatActivity a) {
		return a.voiceButton;
	}

	public static TextView getRecordingHintText(ChatActivity a) {
		return a.recordingHintText;
	}

	public static EditText getInputEditText(ChatActivity a) {
		return a.inputEditText;
	}

	public static ListView getListView(ChatActivity a) {
		return a.listView;
	}

	public static ImageView getMicImage(ChatActivity a) {
		return a.micImage;
	}

	public static Drawable[] getMicImages(ChatActivity a) {
		return a.micImages;
	}

	public static ChatAdapter getMessageAdapter(ChatActivity a) {
		return a.adapter;
	}

	public static EMConversation getConversation(ChatActivity a) {
		return a.conversation;
	}

	public static String getToUserName(ChatActivity a) {
		return a.toChatUsername;
	}

	/**
	 * Always returns 1, because chatType is never reassigned.
	 */
	public static int getChatType(ChatActivity a) {
		return a.chatType;
	}

	public static VoiceRecorder getVoiceRecorder(ChatActivity a) {
		return a.voiceRecorder;
	}

	public static PowerManager.WakeLock getWakeLock(ChatActivity a) {
		return a.wakeLock;
	}

	public static boolean isLoadingMore(ChatActivity a) {
		return a.isLoadingMore;
	}

	public static boolean canLoadMore(ChatActivity a) {
		return a.canLoadMore;
	}

	public static void setLoadingMore(ChatActivity a, boolean loading) {
		a.isLoadingMore = loading;
	}

	public static void setCanLoadMore(ChatActivity a, boolean can) {
		a.canLoadMore = can;
	}

	/**
	 * Exposes the inherited hideKeyboard to outside callers.
	 */
	public static void hideKeyboard(ChatActivity a) {
		a.hideKeyboard();
	}

	/** The body takes its name from the file; a resend is sent the same way. */
	public static void sendVoiceMessage(ChatActivity a, String filePath, String fileName, String length, boolean isResend) {
		// A path that does not exist sends nothing. length goes through Integer.parseInt, so it
		// must be a decimal integer string such as "3", or a NumberFormatException is thrown.
		if (new File(filePath).exists())
			a.sendMessage(EMMessage.Type.VOICE, new VoiceMessageBody(new File(filePath), Integer.parseInt(length)));
	}
}

/*
 * List adapter over one chat conversation's messages, reloaded from the conversation each time
 * notifyDataSetChanged runs. getView inflates one of two row layouts by direction and fills a
 * MessageViewHolder. It then shows only the widgets the message type needs and attaches
 * type-specific click and long-click listeners. For our own messages it shows sending and failure
 * state, starts a progress timer for image and video, and sends a message still in CREATE state.
 * When the send finishes, it posts SendStatusUpdater to the UI thread. Received text and location
 * messages are acknowledged as read when their row is bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.easemob.util.LatLng;
import com.milabex.R;
import com.milabex.activity.ChatActivity;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * 聊天消息列表: the messages of the open conversation. A message of ours that is not sent yet
 * (status CREATE) is sent when its row is first shown.
 */
public class ChatAdapter extends BaseAdapter {
	/**
	 * context is the same activity, kept under the Context type for inflation and helper calls.
	 */
	final ChatActivity activity;
	final Context context;
	private final String username;
	private final EMConversation conversation;
	/**
	 * Replaced on every notifyDataSetChanged; list positions index this list.
	 */
	private List<EMMessage> messages;

	public ChatAdapter(ChatActivity activity, String username) {
		this.activity = activity;
		this.context = activity;
		this.username = username;
		// The conversation is looked up once by username, and every later reload goes through it.
		conversation = EMChatManager.getInstance().getConversation(username);
		messages = conversation.getAllMessages();
	}

	/** Also takes in messages added to or loaded into the conversation. */
	@Override
	public void notifyDataSetChanged() {
		messages = conversation.getAllMessages();
		super.notifyDataSetChanged();
	}

	public void refresh() {
		// Same as notifyDataSetChanged, which reloads the messages.
		notifyDataSetChanged();
	}

	public EMMessage getMessage(int position) {
		return messages.get(position);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per message direction. getItemViewType returns the direction's ordinal, so
		// a recycled row always has the matching layout.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return messages.get(position).direct.ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EMMessage message = messages.get(position);
		boolean received = message.direct == EMMessage.Direct.RECEIVE;
		final MessageViewHolder holder;
		// Views are looked up once per row and kept in the holder, which is stored as the row's
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(received ? R.layout.row_received_message : R.layout.row_sent_message, parent, false);
			holder = new MessageViewHolder();
			holder.timeText = (TextView) convertView.findViewById(R.id.chat_time);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.chat_content);
			holder.bodyText = (TextView) convertView.findViewById(R.id.chat_body);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.chat_thumbnail);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.chat_play_icon);
			holder.durationText = (TextView) convertView.findViewById(R.id.chat_duration);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.chat_status);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_progress);
			holder.progressText = (TextView) convertView.findViewById(R.id.chat_progress_text);
			holder.failIcon = (ImageView) convertView.findViewById(R.id.chat_fail);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		// the time shows over the first message and over one that comes 5 minutes after the one before
		boolean showTime = position == 0 || message.getMsgTime() - messages.get(position - 1).getMsgTime() > 5 * 60 * 1000;
		// With messages at 10:00, 10:03 and 10:09, the first shows its time, the second does not
		// (3 minutes later) and the third does (6 minutes later).
		holder.timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
		holder.timeText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
		// A recycled row may still show another type's widgets, so every optional widget is hidden
		// first and each type branch shows only what it needs.
		holder.bodyText.setVisibility(View.GONE);
		holder.thumbnail.setVisibility(View.GONE);
		holder.playIcon.setVisibility(View.GONE);
		holder.durationText.setVisibility(View.GONE);
		holder.progressText.setVisibility(View.GONE);
		// sent: read by the other side; received voice: not played yet
		boolean mark = received ? message.getType() == EMMessage.Type.VOICE && !message.isAcked : message.isAcked;
		// INVISIBLE rather than GONE keeps the icon's space in the row when no mark shows.
		holder.statusIcon.setVisibility(mark ? View.VISIBLE : View.INVISIBLE);
		holder.statusIcon.setImageResource(received ? R.drawable.chat_status_unread : R.drawable.chat_status_read);

		// The switch map turns the type into case 1 for text and case 2 for image. Every other
		// type falls to default and is told apart there.
		switch (MessageTypeSwitchMap2.$SwitchMap$com$easemob$chat$EMMessage$Type[message.getType().ordinal()]) {
		case 1: // 文本
			holder.bodyText.setVisibility(View.VISIBLE);
			holder.bodyText.setText(SmileUtils.getSmiledText(context, ((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			holder.contentLayout.setOnClickListener(new EmptyClickListener(this));
			holder.contentLayout.setOnLongClickListener(new TextLongClickListener(this, position));
			// A received text counts as read as soon as its row is bound.
			ackShown(message);
			break;
		case 2: // 图片
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// A thumbnail is shown only when the local file exists, decoded at bind time scaled to
			// fit 120 × 120; otherwise the placeholder is used.
			Bitmap bitmap = new File(imageBody.getLocalUrl()).exists() ? ImageUtils.decodeScaleImage(imageBody.getLocalUrl(), 120, 120) : null;
			holder.thumbnail.setVisibility(View.VISIBLE);
			if (bitmap != null)
				holder.thumbnail.setImageBitmap(bitmap);
			else
				holder.thumbnail.setImageResource(R.drawable.chat_image_placeholder);
			holder.contentLayout.setOnClickListener(new ImageClickListener(this, imageBody.getLocalUrl(), message, imageBody.getRemoteUrl()));
			holder.contentLayout.setOnLongClickListener(new ImageLongClickListener(this, position));
			break;
		default:
			if (message.getType() == EMMessage.Type.VOICE) {
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.playIcon.setImageResource(received ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
				holder.durationText.setVisibility(View.VISIBLE);
				// The length is shown followed by a double quote, for example 7".
				holder.durationText.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
				holder.contentLayout.setOnClickListener(new VoicePlayer(message, holder.playIcon, holder.statusIcon, context, activity, username));
				holder.contentLayout.setOnLongClickListener(new VoiceLongClickListener(this, position));
			} else if (message.getType() == EMMessage.Type.VIDEO) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.thumbnail.setImageResource(R.drawable.chat_video_placeholder);
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText.setText(((VideoMessageBody) message.getBody()).getLength() + "\"");
				holder.contentLayout.setOnClickListener(new VideoClickListener(this, message));
				holder.contentLayout.setOnLongClickListener(new VideoLongClickListener(this, position));
			} else if (message.getType() == EMMessage.Type.LOCATION) {
				LocationMessageBody locationBody = (LocationMessageBody) message.getBody();
				holder.bodyText.setVisibility(View.VISIBLE);
				holder.bodyText.setText(locationBody.getAddress());
				holder.contentLayout.setOnClickListener(new MapClickListener(this,
						new LatLng(locationBody.getLatitude(), locationBody.getLongitude()), locationBody.getAddress()));
				holder.contentLayout.setOnLongClickListener(new LocationLongClickListener(this, position));
				// Received locations are acknowledged on bind, the same as text.
				ackShown(message);
			}
		}

		if (!received) {
			// CREATE (not sent yet) and INPROGRESS both count as sending.
			boolean sending = message.status == EMMessage.Status.CREATE || message.status == EMMessage.Status.INPROGRESS;
			holder.progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
			holder.failIcon.setVisibility(message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
			// image and video rows follow the transfer's percentage until it ends
			if (sending && (message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO)) {
				// Every bind of a sending image or video row starts a new Timer. Its task runs at
				// once and then every 500 ms, and it is given that Timer.
				Timer timer = new Timer();
				timer.schedule(message.getType() == EMMessage.Type.IMAGE ? new ImageProgressTask(this, holder, message, timer)
						: new VideoProgressTask2(this, holder, message, timer), 0, 500);
			}
			if (message.status == EMMessage.Status.CREATE) {
				// The status moves to INPROGRESS before sendMessage, so binding the row again
				// during the send does not send it a second time.
				message.status = EMMessage.Status.INPROGRESS;
				EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
					// Success and error both post the same SendStatusUpdater through
					// runOnUiThread, so the row is updated on the UI thread whatever thread the
					// callback arrives on.
					public void onSuccess() {
						activity.runOnUiThread(new SendStatusUpdater(ChatAdapter.this, message, holder));
					}

					public void onError(int code, String error) {
						activity.runOnUiThread(new SendStatusUpdater(ChatAdapter.this, message, holder));
					}

					// Progress reports are ignored here; image and video progress come from the
					// timer tasks.
					public void onProgress(int progress, String status) {
					}
				});
			}
		}
		return convertView;
	}

	/** A received text or location is read once shown: the sender gets the read ack. */
	private void ackShown(EMMessage message) {
		// isAcked is set before the call, so a failed ack is not tried again on a later bind; the
		// exception is only printed.
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
			message.isAcked = true;
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

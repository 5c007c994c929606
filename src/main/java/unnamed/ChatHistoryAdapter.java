/*
 * Fills each chat history row from the chat SDK. It looks up the row user's conversation by
 * username and shows the name, unread count, avatar, a one-line summary of the last message, its
 * time and a failed-send marker. getView inflates or recycles a row and keeps its views in a
 * ChatHistoryViewHolder stored in the row's tag. getMessageSummary turns the last message into
 * text, which SmileUtils then turns into a spannable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.easemob.util.DateUtils;
import com.easemob.util.EasyUtils;
import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.bean.mode.User;

import java.util.Date;
import java.util.List;

/**
 * 聊天历史列表的 adapter
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMContact> {

	private LayoutInflater inflater;
	private Context context;

	public ChatHistoryAdapter(Context context, int textViewResourceId,
			List<EMContact> objects) {
		super(context, textViewResourceId, objects);

		Log.i("ygs", "list size = " + objects.size());
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Builds the summary by message type. Location, image, voice and video become app resource
	 * strings looked up by name: an image adds its file name, and a received location is formatted
	 * with the sender id. A text message gives its body unchanged. Any other type prints an error
	 * and yields an empty string.
	 */
	private String getMessageSummary(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == EMMessage.Direct.RECEIVE) {
				// Returns at once with the sender filled into the format string, while the sent
				// case falls through to the shared return at the end.
				digest = String.format(EasyUtils.getAppResourceString(context,
						"location_recv"), message.getFrom());
				return digest;
			} else {
				digest = EasyUtils.getAppResourceString(context,
						"location_prefix");
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = EasyUtils.getAppResourceString(context, "picture")
					+ imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = EasyUtils.getAppResourceString(context, "voice");
			break;
		case VIDEO: // 视频消息
			digest = EasyUtils.getAppResourceString(context, "video");
			break;
		case TXT: // 文本消息
			TextMessageBody txtBody = (TextMessageBody) message.getBody();

			digest = txtBody.getMessage();

			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}

		return digest;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent,
					false);
		}

		ChatHistoryViewHolder holder = (ChatHistoryViewHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new ChatHistoryViewHolder();

			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCountView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}

		if (position % 2 == 0) {
		}

		// Each item is cast to User, which supplies the username, nick and header used below.
		final User user = (User) getItem(position);
		final String username = user.getUsername();

		// The conversation is fetched by username on every bind, so the counts and the last
		// message match the chat store as it is when the row is drawn.
		EMConversation conversation = EMChatManager.getInstance()
				.getConversation(username);

		holder.nameView.setText(user.getNick() != null ? user.getNick()
				: username);
		// INVISIBLE rather than GONE keeps the badge's space in the layout, so the row does not
		// shift when the count is zero.
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadCountView.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			holder.unreadCountView.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCountView.setVisibility(View.INVISIBLE);
		}

		// A header URL that fails to load shows default_avatar. No header (null or the server's
		// empty touxiang) shows default_touxiang instead.
		if (!TextUtils.isEmpty(user.getHeader())) {
			Picasso.with(context).load(user.getHeader())
					.error(R.drawable.default_avatar).into(holder.avatarView);
		} else {
			// Cancelling any pending load for this recycled ImageView stops an earlier row's
			// header from landing on it after the default image is set.
			Picasso.with(context).cancelRequest(holder.avatarView);
			holder.avatarView.setImageResource(R.drawable.default_touxiang);
		}

		if (conversation.getMsgCount() != 0) {
			// 把最后一条消息的内容作为item的message内容
			EMMessage lastMessage = conversation.getLastMessage();
			holder.messageView.setText(
					SmileUtils.getSmiledText(
							getContext(),
							getMessageSummary(lastMessage, getContext())),
					TextView.BufferType.SPANNABLE);

			// The value goes to Date(long), so it is read as epoch milliseconds.
			holder.timeView.setText(DateUtils.getTimestampString(new Date(
					lastMessage.getMsgTime())));
			// The marker shows only for an outgoing message whose status is FAIL. A received
			// message, or any other status, hides it with GONE.
			if (lastMessage.direct == EMMessage.Direct.SEND
					&& lastMessage.status == EMMessage.Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}
}

/*
 * Holds the views of one chat history row, so ChatHistoryAdapter finds them once per inflated row
 * and reuses them from the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatHistoryViewHolder {
	/** 和谁聊天 */
	TextView nameView;
	/** 消息未读数 */
	TextView unreadCountView;
	/** 最近的消息 */
	TextView messageView;
	/** 最后一条消息的时间 */
	TextView timeView;
	/** 用户头像 */
	ImageView avatarView;
	// 最后一条消息的发送状态
	View stateView;
	RelativeLayout itemLayout;
}

/*
 * Loads older chat messages when the list comes to rest at its first row, if no load is running
 * and more are allowed. It shows the load-more view and reads up to 20 messages older than the
 * adapter's first message from the local store, using the group query unless the chat type is 1.
 * It then refreshes the list and decides whether loading may continue.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.easemob.chat.EMMessage;
import com.milabex.activity.ChatActivity;

import java.util.List;

public class ChatScrollListener implements OnScrollListener {
	final ChatActivity activity;

	private ChatScrollListener(ChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * The handler argument is not kept; only the activity is stored.
	 */
	public ChatScrollListener(ChatActivity activity, ChatHandler handler) {
		this(activity);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到顶部
			if (view.getFirstVisiblePosition() == 0
					&& !ChatActivity.isLoadingMore(activity)
					&& ChatActivity.canLoadMore(activity)) {
				ChatActivity.getLoadMoreView(activity).setVisibility(
						View.VISIBLE);

				List<EMMessage> messages;
				// If the store read throws, the load-more view is hidden and the method returns
				// before the loading flags are touched.
				try {
					// 从db获取更多messages
					if (ChatActivity.getChatType(activity) == 1)
						messages = ChatActivity
								.getConversation(activity)
								.loadMoreMsgFromDB(
										ChatActivity.getMessageAdapter(activity)
												.getMessage(0).getMsgId(),
										20);
					else
						messages = ChatActivity
								.getConversation(activity)
								.loadMoreGroupMsgFromDB(
										ChatActivity.getMessageAdapter(activity)
												.getMessage(0).getMsgId(),
										20);
				} catch (Exception e1) {
					ChatActivity.getLoadMoreView(activity)
							.setVisibility(View.GONE);
					return;
				}

				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				if (messages.size() != 0) {
					// 刷新ui
					ChatActivity.getMessageAdapter(activity)
							.notifyDataSetChanged();
					ChatActivity.getListView(activity).setSelection(
							messages.size() - 1);
					// A page shorter than 20 means the start of the conversation was reached. For
					// example, 7 returned messages stop further loads, while exactly 20 leave
					// loading on.
					if (messages.size() != 20)
						ChatActivity.setCanLoadMore(activity, false);
				} else {
					ChatActivity.setCanLoadMore(activity, false);
				}
				ChatActivity.getLoadMoreView(activity).setVisibility(View.GONE);
				ChatActivity.setLoadingMore(activity, false);
			}
			break;
		}
	}
}

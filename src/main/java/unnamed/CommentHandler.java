/*
 * Applies a page of comments sent as message what 1 to the activity's list. handleMessage posts
 * the work to the UI thread through a CommentMessageTask. processMessage then either replaces the
 * list or appends to it, sets the footer by comparing the page with the page size, and finally
 * re-enables loading and advances the page index.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.milabex.activity.CommentActivity;

import java.util.ArrayList;

public class CommentHandler extends Handler {
	final CommentActivity activity;

	public CommentHandler(CommentActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	final void processMessage(Message message) {
		// Page 1, or a null or empty list, replaces the comments. The footer is added once a full
		// page arrives and is removed when a page is short: with a page size of 20, 12 comments
		// remove it.
		if (CommentActivity.getPageIndex(activity) == 1
				|| CommentActivity.getComments(activity) == null
				|| CommentActivity.getComments(activity).size() == 0) {
			CommentActivity.setComments(activity,
					(ArrayList) message.obj);
			if (CommentActivity.getComments(activity).size() >= CommentActivity.getPageSize(activity)
					&& CommentActivity.getListView(activity)
							.getFooterViewsCount() == 0) {
				CommentActivity.getListView(activity)
						.addFooterView(CommentActivity.getFooterView(activity));
			} else if (CommentActivity.getComments(activity).size() < CommentActivity.getPageSize(activity)) {
				if (CommentActivity.getFooterView(activity) != null)
					CommentActivity.getListView(activity).removeFooterView(
							CommentActivity.getFooterView(activity));
			}
			if (CommentActivity.getAdapter(activity) != null) {
				CommentActivity.getAdapter(activity).notifyDataSetInvalidated();
			} else {
				CommentActivity.setAdapter(activity,
						new CommentListAdapter(activity));
				CommentActivity.getListView(activity).setAdapter(
						CommentActivity.getAdapter(activity));
			}
		} else if ((ArrayList) message.obj != null
				&& ((ArrayList) message.obj).size() != 0) {
			if (((ArrayList) message.obj).size() < CommentActivity.getPageSize(activity)) {
				CommentActivity.getFooterView(activity).setVisibility(View.GONE);
			}
			CommentActivity.getComments(activity).addAll(
					(ArrayList) message.obj);
			CommentActivity.getAdapter(activity).notifyDataSetChanged();
		} else {
			CommentActivity.getFooterView(activity).setVisibility(View.GONE);
		}
		// This runs on every path, so the page index advances even when an empty page came back.
		CommentActivity.setCanLoadMore(activity, true);
		CommentActivity.incrementPageIndex(activity);
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:					
			activity.runOnUiThread(new CommentMessageTask(this,message));
			break;
		default:
			break;
		}
	}
}

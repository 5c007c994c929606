/*
 * Shows a fixed short toast, then builds a CommentBean from the comment input, a fixed time text
 * and the rating bar. It appends the bean to the activity's comment list and calls
 * notifyDataSetChanged, so the new row appears without refetching.
 */
package unnamed;

import android.widget.Toast;

import com.milabex.bean.mode.CommentBean;

class AddCommentTask implements Runnable {
	final CommentPostTask host;

	AddCommentTask(CommentPostTask host) {
		this.host = host;
	}

	public void run() {
		Toast.makeText(host.activity, "评论成功", Toast.LENGTH_SHORT).show();
		CommentBean posted = new CommentBean();
		posted.comment = com.milabex.activity.CommentActivity.getCommentInput(host.activity).getText().toString();
		posted.commentTime = "刚刚";
		posted.score = String.valueOf(com.milabex.activity.CommentActivity.getRatingBar(host.activity).getRating());
		com.milabex.activity.CommentActivity.getComments(host.activity).add(posted);
		com.milabex.activity.CommentActivity.getAdapter(host.activity).notifyDataSetChanged();
		// The input is cleared only after its text was copied into the bean; clearing it first
		// would add an empty comment row.
		com.milabex.activity.CommentActivity.getCommentInput(host.activity).setText("");
	}
}

/*
 * Feeds the activity's comment list to a ListView. It reads the list through
 * CommentActivity.getComments on every call, so comments appended elsewhere show up after
 * notifyDataSetChanged. Each new row inflates R.layout.comment_item once, and recycled rows reuse
 * their view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.activity.CommentActivity;
import com.milabex.bean.mode.CommentBean;

public class CommentListAdapter extends BaseAdapter {
	final CommentActivity host;

	CommentListAdapter(CommentActivity host) {
		this.host = host;
	}

	public int getCount() {
		return (com.milabex.activity.CommentActivity.getComments(host)).size();
	}

	public Object getItem(int i) {
		return (com.milabex.activity.CommentActivity.getComments(host)).get(i);
	}

	/**
	 * Every row reports id 0, so ids cannot tell items apart.
	 */
	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null)
			view = host.getLayoutInflater().inflate(R.layout.comment_item, null);
		TextView nameText = (TextView) view.findViewById(R.id.username);
		RatingBar ratingbar = (RatingBar) view.findViewById(R.id.room_ratingbar);
		TextView timeText = (TextView) view.findViewById(R.id.time);
		TextView commentText = (TextView) view.findViewById(R.id.commentText);
		nameText.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(position)).userName);
		// The score string is parsed with Float.valueOf. For example, "4.0" gives 4 stars, which
		// is the form AddCommentTask writes with String.valueOf(float). A non-numeric or null
		// score throws instead.
		ratingbar.setRating(Float.valueOf(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host))
				.get(position)).score).floatValue());
		timeText.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(position)).commentTime);
		commentText.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(position)).comment);
		return view;
	}
}

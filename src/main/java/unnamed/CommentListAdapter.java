package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.activity.CommentActivity;
import com.milabex.bean.mode.CommentBean;

/**
 * Adapter over the activity's comment list. It rereads the list on every call, so edits show after
 * notifyDataSetChanged.
 */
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

	public long getItemId(int i) {
		// Every row reports id 0, so ids never tell rows apart.
		return 0L;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = view;
		// A new row is inflated only when none is recycled. A reused row has every field
		// overwritten below.
		if (view == null)
			view1 = host.getLayoutInflater().inflate(R.layout.comment_item, null);
		TextView textview = (TextView) view1.findViewById(R.id.username);
		RatingBar ratingbar = (RatingBar) view1.findViewById(R.id.room_ratingbar);
		TextView textview1 = (TextView) view1.findViewById(R.id.time);
		TextView textview2 = (TextView) view1.findViewById(R.id.commentText);
		textview.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(i)).userName);
		// score must parse as a float. Float.valueOf throws on null or non-numeric text.
		ratingbar.setRating(Float.valueOf(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host))
				.get(i)).score).floatValue());
		textview1.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(i)).commentTime);
		textview2.setText(((CommentBean) (com.milabex.activity.CommentActivity.getComments(host)).get(i)).comment);
		return view1;
	}
}

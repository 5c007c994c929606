/*
 * Adapter that shows each keyword in a TextView inflated from tag_dialog_item. Each bind gives the
 * text a fixed background and attaches a KeywordClickListener that holds this adapter.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.activity.AnnunciateActivity;

import java.util.ArrayList;

/**
 * Grid of saved keywords in the casting call form's tag dialog. A tap on a keyword appends it to
 * the tag field (KeywordClickListener).
 */
public class AnnunciateKeywordAdapter extends BaseAdapter {
	final AnnunciateActivity activity;
	/**
	 * The caller's list is kept, not copied, so the caller's changes show after
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> keywords;

	public AnnunciateKeywordAdapter(AnnunciateActivity activity, ArrayList<String> keywords) {
		this.activity = activity;
		this.keywords = keywords;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is. Only its text, background and click listener are set
		// again on each bind.
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.tag_dialog_item, null);
		}
		TextView tagNameTv = (TextView) view.findViewById(R.id.tagName);
		tagNameTv.setText(keywords.get(position));
		tagNameTv.setBackgroundResource(R.color.tag_bj);
		// A new listener object is created on every bind.
		tagNameTv.setOnClickListener(new KeywordClickListener(this));
		return view;
	}
}

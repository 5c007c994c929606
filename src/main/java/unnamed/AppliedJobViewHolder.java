/*
 * Field holder with no behaviour: every view field starts null and is filled by whoever builds the
 * row. Only the fragment is fixed at construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row view's tag by AppliedJobAdapter.
 */
class AppliedJobViewHolder {
	ImageView image;
	ImageView verifyImage;
	TextView nameText;
	TextView workTimeText;
	TextView salaryTopText;
	TextView salaryText;
	TextView jobTypeText;
	TextView addressText;
	TextView dividerView;
	TextView showAnnunciateText;
	TextView affirmJoinView;
	TextView applyStatusText;
	TextView tag1Text;
	TextView tag2Text;
	TextView tag3Text;
	final AppliedJobFragment fragment;

	AppliedJobViewHolder(AppliedJobFragment fragment) {
		this.fragment = fragment;
	}
}

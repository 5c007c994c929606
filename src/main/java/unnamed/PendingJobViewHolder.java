/*
 * Holds one pending-job row's image and text views so a recycled row can be refilled without new
 * lookups. Only the fragment is set here; the view fields are assigned from outside.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row view's tag by JobListAdapter2.
 */
class PendingJobViewHolder {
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
	TextView tag1Text;
	TextView tag2Text;
	TextView tag3Text;
	final PendingJobsFragment fragment;

	PendingJobViewHolder(PendingJobsFragment fragment) {
		this.fragment = fragment;
	}
}

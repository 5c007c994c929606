/*
 * Holds one row's image and text views so a recycled row can be refilled without looking them up
 * again. Only the fragment is set here; the view fields are assigned from outside.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row view's tag by AppliedJobsAdapter.
 */
class JobViewHolder {
	ImageView image;
	ImageView verification;
	TextView name;
	TextView memo1;
	TextView memo2;
	TextView memo3;
	TextView memo4;
	TextView salaryTop;
	TextView divider;
	TextView showAnnunciate;
	TextView affirmJoin;
	TextView applyStatus;
	TextView tag1;
	TextView tag2;
	TextView tag3;
	final AppliedJobsFragment fragment;

	JobViewHolder(AppliedJobsFragment fragment) {
		this.fragment = fragment;
	}
}

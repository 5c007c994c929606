/*
 * Holds one row's image, badge, dot and text views so a recycled row can be refilled without new
 * lookups. Only the fragment is set here; the view fields are assigned from outside.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache, stored as the row view's tag by JobListAdapter4.
 */
class JobViewHolder3 {
	ImageView imageView;
	ImageView verifyView;
	ImageView redDotView;
	TextView nameView;
	TextView memo1View;
	TextView memo2View;
	TextView memo3View;
	TextView memo4View;
	TextView salaryTopView;
	TextView dividerView;
	TextView showView;
	TextView tag1View;
	TextView tag2View;
	TextView tag3View;
	final MyJobsFragment fragment;

	JobViewHolder3(MyJobsFragment fragment) {
		this.fragment = fragment;
	}
}

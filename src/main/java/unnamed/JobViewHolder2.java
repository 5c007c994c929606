/*
 * Holds the child views of one home_listitem row so JobListAdapter3 can refill a recycled row
 * without looking them up again; it is stored as the row's view tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class JobViewHolder2 {
    TextView applyNumberView;
    TextView distanceText;
    LinearLayout distanceLayout;
    TextView dividerView;
    TextView statusText;
    ImageView imageView;
    TextView memoText1;
    TextView memoText2;
    TextView memoText3;
    TextView nameText;
    TextView salaryTopText;
    TextView releaseTimeText;
    ImageView verificationView;
    TextView tagView1;
    TextView tagView2;
    TextView tagView3;
    final JobListFragment fragment;

    JobViewHolder2(JobListFragment jobListFragment) {
        this.fragment = jobListFragment;
    }
}

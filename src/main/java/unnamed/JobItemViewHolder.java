/*
 * Caches the views of one job list row. JobListAdapter looks them up once per inflated row and
 * reuses them from the row's tag afterwards. The fields are package-private and the adapter fills
 * them directly.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milabex.activity.JobDetailActivity;

public class JobItemViewHolder {
	final JobDetailActivity host;

	JobItemViewHolder(JobDetailActivity host) {
		this.host = host;
	}

	ImageView imageView;
	TextView nameView;
	TextView workTimeView;
	TextView salaryView;
	TextView jobTypeView;
	TextView addressView;
	TextView distanceView;
	TextView salaryTopView;
	TextView separatorView;
	ImageView verifiedIcon;
	LinearLayout distanceLayout;
}

package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.activity.JobDetailActivity;
import com.milabex.bean.JobBean;

/**
 * Adapter over the activity's job list, reread on every call. The item id is the row position.
 */
public class JobListAdapter extends BaseAdapter {
	final JobDetailActivity host;

	public int getCount() {
		return (com.milabex.activity.JobDetailActivity.getJobList(host)).size();
	}

	public Object getItem(int index) {
		return (com.milabex.activity.JobDetailActivity.getJobList(host)).get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	JobListAdapter(JobDetailActivity host) {
		this.host = host;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The holder lives in the shared field host.loader, so it only holds the row currently
			// being bound.
			host.loader = new JobItemViewHolder(host);
			view = LayoutInflater.from(host).inflate(R.layout.home_listitem, null);
			host.loader.imageView = (ImageView) view.findViewById(R.id.item_image);
			host.loader.nameView = (TextView) view.findViewById(R.id.item_name);
			host.loader.workTimeView = (TextView) view.findViewById(R.id.item_memo1);
			host.loader.verifiedIcon = (ImageView) view.findViewById(R.id.verification);
			host.loader.salaryTopView = (TextView) view.findViewById(R.id.salarytop);
			host.loader.salaryView = (TextView) view.findViewById(R.id.item_memo2);
			host.loader.jobTypeView = (TextView) view.findViewById(R.id.item_memo3);
			host.loader.addressView = (TextView) view.findViewById(R.id.item_memo4);
			host.loader.distanceView = (TextView) view.findViewById(R.id.item_distence_memo);
			host.loader.separatorView = (TextView) view.findViewById(R.id.fengexian);
			host.loader.distanceLayout = (LinearLayout) view.findViewById(R.id.item_distence_ll);
			// Tagging the row lets recycled views skip the findViewById lookups.
			view.setTag(host.loader);
		} else {
			host.loader = (JobItemViewHolder) view.getTag();
		}
		JobBean job = (JobBean) (com.milabex.activity.JobDetailActivity.getJobList(host)).get(position);
		// A null or empty URL sets the default avatar directly. Otherwise it is the placeholder
		// while Picasso loads.
		if (!TextUtils.isEmpty(job.getImageUrl())) {
			Picasso.with(host).load(job.getImageUrl()).placeholder(R.drawable.default_touxiang)
					.into(host.loader.imageView);
		} else {
			Picasso.with(host).cancelRequest(host.loader.imageView);
			host.loader.imageView.setImageResource(R.drawable.default_touxiang);
		}
		// Names over 22 chars keep only their first 15 plus " . . .". For example, a 30-char name
		// shows 15 chars then the dots.
		if (job.getJobName() != null && job.getJobName().length() > 22)
			host.loader.nameView.setText((new StringBuilder()).append(job.getJobName().substring(0, 15)).append(" . . .")
					.toString());
		else
			host.loader.nameView.setText(job.getJobName() != null ? job.getJobName() : "");
		host.loader.workTimeView.setText(job.getWorkTime() != null ? job.getWorkTime() : "");
		host.loader.salaryView.setText(job.getSalary() != null ? job.getSalary() : "");
		// There is no null fallback here, so getJobTypeBean() must not be null.
		host.loader.jobTypeView.setText(job.getJobTypeBean().getTypeName());
		host.loader.addressView.setText(job.getAddress() != null ? job.getAddress() : "");
		host.loader.distanceView.setText(job.getDistence() != null ? job.getDistence() : "");
		// The distance row is always hidden, even though its text is still set.
		host.loader.distanceLayout.setVisibility(View.GONE);
		// getVerification() must not be null. The value "1" shows the verified badge.
		if (job.getVerification().equals("1"))
			host.loader.verifiedIcon.setVisibility(View.VISIBLE);
		else
			host.loader.verifiedIcon.setVisibility(View.GONE);
		if (job.getSalarytop() != null && !job.getSalarytop().equals("")) {
			host.loader.salaryTopView.setText(job.getSalarytop());
			host.loader.separatorView.setVisibility(View.VISIBLE);
		} else {
			host.loader.salaryTopView.setText("");
			host.loader.separatorView.setVisibility(View.GONE);
		}
		return view;
	}
}

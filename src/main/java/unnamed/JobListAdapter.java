/*
 * Binds the job list held by the activity to list rows. A new row inflates R.layout.home_listitem,
 * looks up its views into a JobItemViewHolder and stores that holder as the row's tag. Each bind
 * then fills the row from the JobBean at that position. Views with no value are reset, so a
 * recycled row does not keep text or visibility from an earlier job.
 */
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
			// The holder lives in the shared field host.holder, so it only holds the row currently
			// being bound.
			host.holder = new JobItemViewHolder(host);
			view = LayoutInflater.from(host).inflate(R.layout.home_listitem, null);
			host.holder.imageView = (ImageView) view.findViewById(R.id.item_image);
			host.holder.nameView = (TextView) view.findViewById(R.id.item_name);
			host.holder.workTimeView = (TextView) view.findViewById(R.id.item_memo1);
			host.holder.verifiedIcon = (ImageView) view.findViewById(R.id.verification);
			host.holder.salaryTopView = (TextView) view.findViewById(R.id.salarytop);
			host.holder.salaryView = (TextView) view.findViewById(R.id.item_memo2);
			host.holder.jobTypeView = (TextView) view.findViewById(R.id.item_memo3);
			host.holder.addressView = (TextView) view.findViewById(R.id.item_memo4);
			host.holder.distanceView = (TextView) view.findViewById(R.id.item_distence_memo);
			host.holder.separatorView = (TextView) view.findViewById(R.id.fengexian);
			host.holder.distanceLayout = (LinearLayout) view.findViewById(R.id.item_distence_ll);
			view.setTag(host.holder);
		} else {
			// A recycled row carries the holder that was made when it was inflated.
			host.holder = (JobItemViewHolder) view.getTag();
		}
		JobBean job = (JobBean) (com.milabex.activity.JobDetailActivity.getJobList(host)).get(position);
		if (!TextUtils.isEmpty(job.getImageUrl())) {
			Picasso.with(host).load(job.getImageUrl()).placeholder(R.drawable.default_touxiang)
					.into(host.holder.imageView);
		} else {
			// The pending Picasso load for this ImageView is cancelled first; otherwise an earlier
			// request for the row's previous job could finish later and replace the default image.
			Picasso.with(host).cancelRequest(host.holder.imageView);
			host.holder.imageView.setImageResource(R.drawable.default_touxiang);
		}
		// Names over 22 characters are cut to their first 15 plus " . . .". For example, a
		// 30-character name shows 15 characters and the suffix, while a 22-character name is shown
		// whole.
		if (job.getJobName() != null && job.getJobName().length() > 22)
			host.holder.nameView.setText((new StringBuilder()).append(job.getJobName().substring(0, 15)).append(" . . .")
					.toString());
		else
			host.holder.nameView.setText(job.getJobName() != null ? job.getJobName() : "");
		host.holder.workTimeView.setText(job.getWorkTime() != null ? job.getWorkTime() : "");
		host.holder.salaryView.setText(job.getSalary() != null ? job.getSalary() : "");
		// Unlike the fields around it, this one has no null check, so getJobTypeBean must return a
		// bean.
		host.holder.jobTypeView.setText(job.getJobTypeBean().getTypeName());
		host.holder.addressView.setText(job.getAddress() != null ? job.getAddress() : "");
		host.holder.distanceView.setText(job.getDistence() != null ? job.getDistence() : "");
		// The distance layout is always hidden, so the distance text set just above stays out of
		// view.
		host.holder.distanceLayout.setVisibility(View.GONE);
		// Only "1" shows the verified icon; the explicit GONE branch resets recycled rows, and
		// getVerification must not be null.
		if (job.getVerification().equals("1"))
			host.holder.verifiedIcon.setVisibility(View.VISIBLE);
		else
			host.holder.verifiedIcon.setVisibility(View.GONE);
		// A null or empty top salary blanks the text and hides the separator together, so neither
		// is left over from a recycled row.
		if (job.getSalarytop() != null && !job.getSalarytop().equals("")) {
			host.holder.salaryTopView.setText(job.getSalarytop());
			host.holder.separatorView.setVisibility(View.VISIBLE);
		} else {
			host.holder.salaryTopView.setText("");
			host.holder.separatorView.setVisibility(View.GONE);
		}
		return view;
	}
}

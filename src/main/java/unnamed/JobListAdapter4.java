/*
 * Binds MyJobsFragment's job list to rows, taking the count and items straight from fragment.jobs.
 * getView fills a JobViewHolder3 with the job's logo, a red dot when its id equals fragment.jobId,
 * a shortened name, up to three tags, time, salary, type, address and an optional top salary. Each
 * row's view link gets a JobApplyClickListener, which resets fragment.jobId and refreshes this
 * adapter. The adapter and the listener therefore share state only through the fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.bean.JobBean;

/**
 * Adapter over fragment.jobs. The row holder for the row being bound is kept in
 * fragment.holder, so every step of getView writes through that field.
 */
class JobListAdapter4 extends BaseAdapter {

	final MyJobsFragment fragment;

	JobListAdapter4(MyJobsFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 职位列表的数据模型
	 */
	@Override
	public int getCount() {
		return fragment.jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	/**
	 * 职位列表的界面
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			fragment.holder = new JobViewHolder3(fragment);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.myannunciate_listitem, null);
			// 绑定到holder对象
			fragment.holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_image);
			fragment.holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name);
			fragment.holder.memo1View = (TextView) convertView
					.findViewById(R.id.item_memo1);
			fragment.holder.verifyView = (ImageView) convertView
					.findViewById(R.id.verification);
			fragment.holder.salaryTopView = (TextView) convertView
					.findViewById(R.id.salarytop);
			fragment.holder.memo2View = (TextView) convertView
					.findViewById(R.id.item_memo2);
			fragment.holder.memo3View = (TextView) convertView
					.findViewById(R.id.item_memo3);
			fragment.holder.memo4View = (TextView) convertView
					.findViewById(R.id.item_memo4);
			fragment.holder.dividerView = (TextView) convertView
					.findViewById(R.id.fengexian);
			fragment.holder.showView = (TextView) convertView
					.findViewById(R.id.showAnnunciate);
			fragment.holder.redDotView = (ImageView) convertView
					.findViewById(R.id.hongdian);
			fragment.holder.tag1View = (TextView) convertView
					.findViewById(R.id.tag1);
			fragment.holder.tag2View = (TextView) convertView
					.findViewById(R.id.tag2);
			fragment.holder.tag3View = (TextView) convertView
					.findViewById(R.id.tag3);

			convertView.setTag(fragment.holder);

		} else {
			// A recycled row reuses its holder from the tag. In both branches fragment.holder
			// ends up pointing at the row being bound.
			fragment.holder = (JobViewHolder3) convertView.getTag();
		}
		final JobBean bean = fragment.jobs.get(position);
		// 获取职位logo
		if (!TextUtils.isEmpty(bean.getImageUrl())) {
			Picasso.with(fragment.getActivity()).load(bean.getImageUrl())
					.into(fragment.holder.imageView);
		} else {
			// Cancelling the pending load keeps a recycled row from later receiving the previous
			// job's logo over the default image.
			Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.imageView);
			fragment.holder.imageView.setImageResource(R.drawable.default_touxiang);
		}

		// 与 jobId 相同的职位显示红点
		if ((bean.getJobId()).equals(fragment.jobId)) {
			fragment.holder.redDotView.setVisibility(View.VISIBLE);
		} else {
			fragment.holder.redDotView.setVisibility(View.GONE);
		}
		// Names over 22 characters are cut to their first 15 plus " . . .". A 30-character name
		// shows characters 0 to 14 and then the dots, while a name of exactly 22 is shown whole.
		if (bean.getJobName() != null && bean.getJobName().length() > 22) {
			fragment.holder.nameView.setText(bean.getJobName().substring(0,
					15) + " . . .");
		} else {
			fragment.holder.nameView
					.setText(bean.getJobName() == null ? "" : bean.getJobName());
		}

		// 获取标签并显示
		String tags = bean.getTag();
		LogUtil.debug("ygs", bean.getJobName() + "***" + tags);
		try {

			// All three tag views are hidden first, so whatever the parse below does, the row
			// shows no tags left from its previous job.
			fragment.holder.tag1View.setVisibility(View.GONE);
			fragment.holder.tag2View.setVisibility(View.GONE);
			fragment.holder.tag3View.setVisibility(View.GONE);
			// Tags are split on ";". With "a;b;c" all three are shown. With "a;b" the first two
			// are shown, reading index 2 throws, and the catch absorbs it, leaving tag3 hidden. A
			// blank first segment shows none, and a null tag string throws at the split, also
			// leaving all three hidden.
			if (!tags.split(";")[0].trim().equals("")) {
				fragment.holder.tag1View.setText(bean.getTag().split(";")[0]);
				fragment.holder.tag1View.setVisibility(View.VISIBLE);
				fragment.holder.tag2View.setText(bean.getTag().split(";")[1]);
				fragment.holder.tag2View.setVisibility(View.VISIBLE);
				fragment.holder.tag3View.setText(bean.getTag().split(";")[2]);
				fragment.holder.tag3View.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}

		// A new listener is attached on every bind, so a recycled row's link always carries the
		// job now shown.
		fragment.holder.showView
				.setOnClickListener(new JobApplyClickListener(this, bean));
		fragment.holder.memo1View
				.setText(bean.getWorkTime() == null ? "" : bean.getWorkTime());
		fragment.holder.memo2View.setText(bean.getSalary() == null ? ""
				: bean.getSalary());

		// getJobTypeBean() must be non-null here, since it is dereferenced with no fallback.
		fragment.holder.memo3View.setText((bean.getJobTypeBean()
				.getTypeName()));

		fragment.holder.memo4View.setText(bean.getAddress() == null ? ""
				: bean.getAddress());

		// 设置特色薪资
		if (bean.getSalarytop() != null && !bean.getSalarytop().equals("")) {
			fragment.holder.salaryTopView.setText(bean.getSalarytop());
			fragment.holder.dividerView.setVisibility(View.VISIBLE);
		} else {
			fragment.holder.salaryTopView.setText("");
			fragment.holder.dividerView.setVisibility(View.GONE);
		}

		return convertView;
	}

}

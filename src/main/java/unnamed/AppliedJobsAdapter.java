/*
 * Binds each job in the fragment's jobs list to a myannunciate_listitem row: image, name, tags,
 * application status, work time, salary, type and address. The adapter keeps no data of its own;
 * count and items are read live from fragment.jobs, so the handler can replace or extend that list
 * and then notify. A JobViewHolder caches each row's views in the row's tag, and fragment.holder
 * is overwritten on every getView call as scratch space for the row being bound.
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

class AppliedJobsAdapter extends BaseAdapter {

    final AppliedJobsFragment fragment;

    AppliedJobsAdapter(AppliedJobsFragment fragment) {
        this.fragment = fragment;
    }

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
        // Ids are plain positions, so they refer to whichever job sits at that index after the
        // list is replaced or extended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row looks up each child view once and stores the holder as the row's tag, so
            // recycled rows skip the findViewById calls.
            fragment.holder = new JobViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.myannunciate_listitem, null);
            fragment.holder.image = (ImageView) convertView
                    .findViewById(R.id.item_image);
            fragment.holder.name = (TextView) convertView
                    .findViewById(R.id.item_name);
            fragment.holder.memo1 = (TextView) convertView
                    .findViewById(R.id.item_memo1);
            fragment.holder.verification = (ImageView) convertView.findViewById(R.id.verification);
            fragment.holder.salaryTop = (TextView) convertView.findViewById(R.id.salarytop);
            fragment.holder.memo2 = (TextView) convertView
                    .findViewById(R.id.item_memo2);
            fragment.holder.memo3 = (TextView) convertView
                    .findViewById(R.id.item_memo3);
            fragment.holder.memo4 = (TextView) convertView
                    .findViewById(R.id.item_memo4);
            fragment.holder.divider = (TextView) convertView.findViewById(R.id.fengexian);
            fragment.holder.showAnnunciate = (TextView) convertView
                    .findViewById(R.id.showAnnunciate);
            fragment.holder.affirmJoin = (TextView) convertView.findViewById(R.id.affirmJoin);
            fragment.holder.applyStatus = (TextView) convertView
                    .findViewById(R.id.apply_status);
            fragment.holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            fragment.holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
            fragment.holder.tag3 = (TextView) convertView.findViewById(R.id.tag3);
            convertView.setTag(fragment.holder);
        } else {
            // A recycled row still shows the previous job's values, so each field below is set or
            // reset on every pass rather than only when data is present.
            fragment.holder = (JobViewHolder) convertView.getTag();
        }
        JobBean jobBean = fragment.jobs.get(position);
        // A row with no URL shows the default image, and a load still pending for the recycled row
        // is cancelled.
        if (!TextUtils.isEmpty(jobBean.getImageUrl()))
            Picasso.with(fragment.getActivity()).load(jobBean.getImageUrl()).resize(200, 200).centerCrop()
                    .into(fragment.holder.image);
        else {
            Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.image);
            fragment.holder.image.setImageResource(R.drawable.default_touxiang);
        }

        // Names longer than 22 characters are cut to their first 15 followed by " . . ." (a
        // 30-character name shows 15 characters and the dots); names of 22 or fewer show whole,
        // and null shows as empty.
        if (jobBean.getJobName() != null && jobBean.getJobName().length() > 22)
            fragment.holder.name.setText(jobBean.getJobName().substring(0, 15) + " . . .");
        else
            fragment.holder.name.setText(jobBean.getJobName() == null ? "" : jobBean.getJobName());

        String tagStr = jobBean.getTag();
        LogUtil.i("ygs", jobBean.getJobName() + "***" + tagStr);
        try {
            //默认不显示
            fragment.holder.tag1.setVisibility(View.GONE);
            fragment.holder.tag2.setVisibility(View.GONE);
            fragment.holder.tag3.setVisibility(View.GONE);

            // When the first ";" part is non-blank, parts 0 to 2 go to tag1 to tag3. With fewer
            // parts the index throws and the catch stops there, leaving the tags already set
            // visible: "a;b" shows tag1 and tag2 only. A null tag throws at split and leaves all
            // three hidden.
            if (!tagStr.split(";")[0].trim().equals("")) {
                fragment.holder.tag1.setText(jobBean.getTag().split(";")[0]);
                fragment.holder.tag1.setVisibility(View.VISIBLE);
                fragment.holder.tag2.setText(jobBean.getTag().split(";")[1]);
                fragment.holder.tag2.setVisibility(View.VISIBLE);
                fragment.holder.tag3.setText(jobBean.getTag().split(";")[2]);
                fragment.holder.tag3.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        // Status "2" shows the confirmed-attending label on a light-green background and "3" the
        // refused label in red; other values do not touch the label.
        if (jobBean.getApplyStatus().equals("2")) {
            fragment.holder.applyStatus.setVisibility(View.VISIBLE);
            fragment.holder.applyStatus.setText("已确认参加");
            fragment.holder.applyStatus.setBackgroundResource(R.color.danlv);
        } else if (jobBean.getApplyStatus().equals("3")) {
            fragment.holder.applyStatus.setVisibility(View.VISIBLE);
            fragment.holder.applyStatus.setText("已拒绝参加");
            fragment.holder.applyStatus.setBackgroundResource(R.color.wei_title_red);
        }

        // The showAnnunciate action is hidden in every row of this list.
        fragment.holder.showAnnunciate.setVisibility(View.GONE);
        fragment.holder.memo1.setText(jobBean.getWorkTime() == null ? "" : jobBean
                .getWorkTime());
        fragment.holder.memo2.setText(jobBean.getSalary() == null ? "" : jobBean
                .getSalary());
        fragment.holder.memo3.setText(jobBean.getJobTypeBean()
                .getTypeName());
        fragment.holder.memo4.setText(jobBean.getAddress() == null ? "" : jobBean
                .getAddress());
        // 隐藏认证标识
        fragment.holder.verification.setVisibility(View.GONE);

        // Without a value salaryTop is cleared and the divider hidden.
        if (jobBean.getSalarytop() != null && !jobBean.getSalarytop().equals("")) {
            fragment.holder.salaryTop.setText(jobBean.getSalarytop());
            fragment.holder.divider.setVisibility(View.VISIBLE);
        } else {
            fragment.holder.salaryTop.setText("");
            fragment.holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }
}

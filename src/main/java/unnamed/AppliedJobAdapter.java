/*
 * Feeds the applied-jobs list. Each row is one JobBean read straight from the fragment's jobs
 * list, so the count and the items follow whatever list the fragment holds at that moment. getView
 * inflates a row only when it gets no recycled view and keeps that row's views in a holder stored
 * on the row's tag. It then fills the picture, name, tags, apply status, work time, salary, type,
 * address and verification mark. For status "1" rows the confirm-join view gets the fragment as
 * click listener and the row position as tag, and the fragment's onClick turns that tag back into
 * the chosen job.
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

class AppliedJobAdapter extends BaseAdapter {
    /**
     * The fragment owns the job list, the shared holder field and the click listener; the adapter
     * keeps no data of its own.
     */
    final AppliedJobFragment fragment;

    AppliedJobAdapter(AppliedJobFragment fragment) {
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
        // The position doubles as the id, so ids shift whenever rows are removed from the
        // fragment's list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The holder is written to the fragment's holder field, so that field refers to the
            // row being bound in the current call.
            fragment.holder = new AppliedJobViewHolder(fragment);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.myannunciate_listitem, null);
            fragment.holder.image = (ImageView) convertView.findViewById(R.id.item_image);
            fragment.holder.nameText = (TextView) convertView.findViewById(R.id.item_name);
            fragment.holder.workTimeText = (TextView) convertView.findViewById(R.id.item_memo1);
            fragment.holder.verifyImage = (ImageView) convertView.findViewById(R.id.verification);
            fragment.holder.salaryTopText = (TextView) convertView.findViewById(R.id.salarytop);

            fragment.holder.salaryText = (TextView) convertView.findViewById(R.id.item_memo2);
            fragment.holder.jobTypeText = (TextView) convertView.findViewById(R.id.item_memo3);
            fragment.holder.addressText = (TextView) convertView.findViewById(R.id.item_memo4);
            fragment.holder.dividerView = (TextView) convertView.findViewById(R.id.fengexian);
            fragment.holder.showAnnunciateText = (TextView) convertView.findViewById(R.id.showAnnunciate);
            fragment.holder.affirmJoinView = (TextView) convertView.findViewById(R.id.affirmJoin);
            fragment.holder.applyStatusText = (TextView) convertView.findViewById(R.id.apply_status);

            fragment.holder.tag1Text = (TextView) convertView.findViewById(R.id.tag1);
            fragment.holder.tag2Text = (TextView) convertView.findViewById(R.id.tag2);
            fragment.holder.tag3Text = (TextView) convertView.findViewById(R.id.tag3);

            // Storing the holder on the row view is what lets the else branch below skip the
            // findViewById lookups when the list recycles a row.
            convertView.setTag(fragment.holder);

        } else {
            fragment.holder = (AppliedJobViewHolder) convertView.getTag();
        }
        JobBean job = fragment.jobs.get(position);
        if (!TextUtils.isEmpty(job.getImageUrl())) {
            // 取得图片
            Picasso.with(fragment.getActivity()).load(job.getImageUrl()).resize(200, 200).centerCrop().into(fragment.holder.image);
        } else {
            // Cancelling first stops a pending load for this recycled view from replacing the
            // default picture later.
            Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.image);
            fragment.holder.image.setImageResource(R.drawable.default_touxiang);
        }
        // A name longer than 22 characters shows only its first 15 plus the dots. A 30-character
        // name therefore becomes 15 characters and " . . .", while a 22-character name is shown
        // whole.
        if (job.getJobName() != null && job.getJobName().length() > 22)
            fragment.holder.nameText.setText(job.getJobName().substring(0, 15) + " . . .");
        else
            fragment.holder.nameText.setText(job.getJobName() == null ? "" : job.getJobName());

        // 处理 标签
        String tag = job.getTag();
        LogUtil.d("ygs", job.getJobName() + "***" + tag);
        try {
            // All three tags are hidden first so a recycled row never keeps tags from its earlier
            // job. Tags come from splitting on ';', so "a;b;c" shows three. With only "a;b", index
            // 2 throws inside the try, which leaves tag1 and tag2 visible and tag3 hidden. A null
            // tag throws at once and leaves all three hidden.
            fragment.holder.tag1Text.setVisibility(View.GONE);
            fragment.holder.tag2Text.setVisibility(View.GONE);
            fragment.holder.tag3Text.setVisibility(View.GONE);

            if (!tag.split(";")[0].trim().equals("")) {
                fragment.holder.tag1Text.setText(job.getTag().split(";")[0]);
                fragment.holder.tag1Text.setVisibility(View.VISIBLE);
                fragment.holder.tag2Text.setText(job.getTag().split(";")[1]);
                fragment.holder.tag2Text.setVisibility(View.VISIBLE);
                fragment.holder.tag3Text.setText(job.getTag().split(";")[2]);
                fragment.holder.tag3Text.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
        }

        // Only statuses "1" and "4" are handled, matching the "1,4" filter the loader sends.
        // Status "1" shows the status label with the danlv background and wires the confirm-join
        // view for this row.
        if (job.getApplyStatus().equals("1")) {
            fragment.holder.applyStatusText.setVisibility(View.VISIBLE);
            fragment.holder.applyStatusText.setText("已录用");
            fragment.holder.applyStatusText.setBackgroundResource(R.color.danlv);
            fragment.holder.affirmJoinView.setVisibility(View.VISIBLE);
            fragment.holder.affirmJoinView.setOnClickListener(fragment);
            fragment.holder.affirmJoinView.setTag(position);
        } else if (job.getApplyStatus().equals("4")) {
            fragment.holder.applyStatusText.setVisibility(View.VISIBLE);
            fragment.holder.applyStatusText.setText("不录用");
            fragment.holder.applyStatusText.setBackgroundResource(R.color.wei_title_red);
            fragment.holder.affirmJoinView.setVisibility(View.GONE);
        }

        fragment.holder.showAnnunciateText.setVisibility(View.GONE);
        fragment.holder.workTimeText.setText(job.getWorkTime() == null ? "" : job.getWorkTime());
        fragment.holder.salaryText.setText(job.getSalary() == null ? "" : job.getSalary());
        // Unlike the other text fields this one has no null fallback, so each job must carry a
        // type bean.
        fragment.holder.jobTypeText.setText(job.getJobTypeBean().getTypeName());
        fragment.holder.addressText.setText(job.getAddress() == null ? "" : job.getAddress());
        // Verification "1" shows the mark and any other value hides it; the value itself must not
        // be null.
        if (job.getVerification().equals("1"))
            fragment.holder.verifyImage.setVisibility(View.VISIBLE);
        else
            fragment.holder.verifyImage.setVisibility(View.GONE);

        // A null or empty salarytop clears the text and hides the divider.
        if (job.getSalarytop() != null && !job.getSalarytop().equals("")) {
            fragment.holder.salaryTopText.setText(job.getSalarytop());
            fragment.holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            fragment.holder.salaryTopText.setText("");
            fragment.holder.dividerView.setVisibility(View.GONE);
        }
        return convertView;
    }

}

/*
 * Turns each JobBean in JobListFragment.jobs into a home_listitem row. getView reuses a recycled
 * row's holder from its tag or builds a new one. It then fills the avatar through Picasso, the
 * name, up to three tags, the apply count, work time, salary, type name, release and deadline
 * texts, distance and the verification badge. Rows are recycled, so every view gets its state on
 * each call, with both branches of each check covered.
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
import com.milabex.bean.JobBean;

/**
 * Binds fragment.jobs to rows. The row holder lives in fragment.holder, so it only
 * describes the row currently being bound.
 */
class JobListAdapter3 extends BaseAdapter  {
    final JobListFragment fragment;

    JobListAdapter3(JobListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return this.fragment.jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when jobs are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means there is no recycled row: inflate it and look up every child once,
        // then store the holder as the row's tag for later reuse.
        if (view == null) {
            this.fragment.holder = new JobViewHolder2(this.fragment);
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.home_listitem, null);
            this.fragment.holder.imageView = (ImageView) view.findViewById(R.id.item_image);
            this.fragment.holder.nameText = (TextView) view.findViewById(R.id.item_name);
            this.fragment.holder.memoText1 = (TextView) view.findViewById(R.id.item_memo1);
            this.fragment.holder.verificationView = (ImageView) view.findViewById(R.id.verification);
            this.fragment.holder.salaryTopText = (TextView) view.findViewById(R.id.salarytop);
            this.fragment.holder.memoText2 = (TextView) view.findViewById(R.id.item_memo2);
            this.fragment.holder.memoText3 = (TextView) view.findViewById(R.id.item_memo3);
            this.fragment.holder.statusText = (TextView) view.findViewById(R.id.item_memo4);
            this.fragment.holder.distanceText = (TextView) view.findViewById(R.id.item_distence_memo);
            this.fragment.holder.dividerView = (TextView) view.findViewById(R.id.fengexian);
            this.fragment.holder.distanceLayout = (LinearLayout) view.findViewById(R.id.item_distence_ll);
            this.fragment.holder.releaseTimeText = (TextView) view.findViewById(R.id.releaseTime);
            this.fragment.holder.tagView1 = (TextView) view.findViewById(R.id.tag1);
            this.fragment.holder.tagView2 = (TextView) view.findViewById(R.id.tag2);
            this.fragment.holder.tagView3 = (TextView) view.findViewById(R.id.tag3);
            this.fragment.holder.applyNumberView = (TextView) view.findViewById(R.id.applyNumber);
            view.setTag(this.fragment.holder);
        } else {
            this.fragment.holder = (JobViewHolder2) view.getTag();
        }
        JobBean job = this.fragment.jobs.get(position);
        if (!TextUtils.isEmpty(job.getImageUrl())) {
            // The avatar is loaded as a 100dp square, center-cropped and rounded, with the default
            // portrait shown while it loads.
            Picasso.with(this.fragment.getActivity()).load(job.getImageUrl()).placeholder(R.drawable.default_touxiang).resize(DensityUtil.dip2px(this.fragment.getActivity(), 100.0f), DensityUtil.dip2px(this.fragment.getActivity(), 100.0f)).centerCrop().transform(new RoundedBitmapTransformation(false)).into(this.fragment.holder.imageView);
        } else {
            // Cancelling matters for recycled rows: a load still pending from the row's earlier
            // job would otherwise land on top of the default image.
            Picasso.with(this.fragment.getActivity()).cancelRequest(this.fragment.holder.imageView);
            this.fragment.holder.imageView.setImageResource(R.drawable.default_touxiang);
        }
        // Names longer than 18 characters show their first 15 characters plus " . . .", so a
        // 20-character name becomes 15 characters and the dots; a null name gives empty text.
        if (job.getJobName() == null || job.getJobName().length() <= 18) {
            this.fragment.holder.nameText.setText(job.getJobName() == null ? "" : job.getJobName());
        } else {
            TextView textView = this.fragment.holder.nameText;
            textView.setText(job.getJobName().substring(0, 15) + " . . .");
        }
        String tag = job.getTag();
        LogUtil.log("ygs", job.getJobName() + "***" + tag);
        try {
            // Hides all three tags first, then reveals them in order from the ";"-separated tag
            // string.
            this.fragment.holder.tagView1.setVisibility(View.GONE);
            this.fragment.holder.tagView2.setVisibility(View.GONE);
            this.fragment.holder.tagView3.setVisibility(View.GONE);
            // A missing part makes a later split index throw, and the catch ends the step: "a;b"
            // shows two tags with the third hidden, and a null tag or blank first part leaves all
            // three hidden.
            if (!tag.split(";")[0].trim().equals("")) {
                this.fragment.holder.tagView1.setText(job.getTag().split(";")[0]);
                this.fragment.holder.tagView1.setVisibility(View.VISIBLE);
                this.fragment.holder.tagView2.setText(job.getTag().split(";")[1]);
                this.fragment.holder.tagView2.setVisibility(View.VISIBLE);
                this.fragment.holder.tagView3.setText(job.getTag().split(";")[2]);
                this.fragment.holder.tagView3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        this.fragment.holder.applyNumberView.setText(job.getApplyNum() + "人申请 | ");
        TextView textView2 = this.fragment.holder.memoText1;
        if (job.getWorkTime() == null) {
            // tag is reused here as a scratch string for the formatted work time and the salary.
            tag = "";
        } else {
            tag = DateUtils2.formatPostTime(job.getWorkTime());
        }
        textView2.setText(tag);
        TextView textView3 = this.fragment.holder.memoText2;
        if (job.getSalary() == null) {
            tag = "";
        } else {
            tag = job.getSalary();
        }
        textView3.setText(tag);
        // The type bean must be non-null here; unlike the other texts, it has no empty fallback.
        this.fragment.holder.memoText3.setText(job.getJobTypeBean().getTypeName());
        // Both diffs use the current time formatted as "yyyy-MM-dd HH:mm". The argument order
        // differs between the two getTimeInterval calls.
        String now = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        // deadline is shown only for valid jobs, below; the second interval, stored in tag again,
        // becomes the release text.
        String deadline = DateUtils2.getTimeInterval(job.getWorkTime(), now);
        tag = DateUtils2.getTimeInterval(DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), job.getReleaseDay());
        TextView releaseTimeView = this.fragment.holder.releaseTimeText;
        String releaseText;
        // Any "-" in the interval string blanks the release text; other values get the 之前 suffix.
        if (tag.contains("-")) {
            releaseText = "";
        } else {
            releaseText = tag + "之前";
        }
        releaseTimeView.setText(releaseText);
        // An isValid of "0" marks the job expired and replaces the deadline text.
        if (job.getIsValid().equals("0")) {
            this.fragment.holder.statusText.setText("已过期");
        } else {
            this.fragment.holder.statusText.setText(deadline + "后截止");
        }
        this.fragment.holder.distanceText.setText(job.getDistence() == null ? "" : job.getDistence());
        // The distance row appears only when the fragment is sorted by "distance".
        this.fragment.holder.distanceLayout.setVisibility(this.fragment.orderBy.equals("distance") ? View.VISIBLE : View.GONE);
        // The verification badge shows only for "1".
        if (job.getVerification().equals("1")) {
            this.fragment.holder.verificationView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.holder.verificationView.setVisibility(View.GONE);
        }
        // Sets the salarytop text and makes the divider visible only when salarytop is non-empty;
        // otherwise the text is cleared and the divider hidden.
        if (!(job.getSalarytop() == null || job.getSalarytop().equals(""))) {
            this.fragment.holder.salaryTopText.setText(job.getSalarytop());
            this.fragment.holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.holder.salaryTopText.setText("");
            this.fragment.holder.dividerView.setVisibility(View.GONE);
        }
        if (job.getIsValid().equals("0")) {
        }
        return view;
    }
}

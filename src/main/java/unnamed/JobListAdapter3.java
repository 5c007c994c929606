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
 * Binds fragment.jobs to rows. The row holder lives in fragment.bannerAdapter, so it only
 * describes the row currently being bound.
 */
class JobListAdapter3 extends BaseAdapter  {
    final JobListFragment fragment;

    JobListAdapter3(JobListFragment jobListAdapter3) {
        this.fragment = jobListAdapter3;
    }

    @Override
    public int getCount() {
        return this.fragment.jobs.size();
    }

    @Override
    public Object getItem(int i) {
        return this.fragment.jobs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // New rows inflate and cache their views. Recycled rows reuse the holder stored in the
        // view's tag.
        if (view == null) {
            this.fragment.bannerAdapter = new JobViewHolder2(this.fragment);
            view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.home_listitem, null);
            this.fragment.bannerAdapter.imageView = (ImageView) view.findViewById(R.id.item_image);
            this.fragment.bannerAdapter.nameText = (TextView) view.findViewById(R.id.item_name);
            this.fragment.bannerAdapter.memoText1 = (TextView) view.findViewById(R.id.item_memo1);
            this.fragment.bannerAdapter.verificationView = (ImageView) view.findViewById(R.id.verification);
            this.fragment.bannerAdapter.salaryTopText = (TextView) view.findViewById(R.id.salarytop);
            this.fragment.bannerAdapter.memoText2 = (TextView) view.findViewById(R.id.item_memo2);
            this.fragment.bannerAdapter.memoText3 = (TextView) view.findViewById(R.id.item_memo3);
            this.fragment.bannerAdapter.statusText = (TextView) view.findViewById(R.id.item_memo4);
            this.fragment.bannerAdapter.distanceText = (TextView) view.findViewById(R.id.item_distence_memo);
            this.fragment.bannerAdapter.dividerView = (TextView) view.findViewById(R.id.fengexian);
            this.fragment.bannerAdapter.distanceLayout = (LinearLayout) view.findViewById(R.id.item_distence_ll);
            this.fragment.bannerAdapter.releaseTimeText = (TextView) view.findViewById(R.id.releaseTime);
            this.fragment.bannerAdapter.tagView1 = (TextView) view.findViewById(R.id.tag1);
            this.fragment.bannerAdapter.tagView2 = (TextView) view.findViewById(R.id.tag2);
            this.fragment.bannerAdapter.tagView3 = (TextView) view.findViewById(R.id.tag3);
            this.fragment.bannerAdapter.applyNumberView = (TextView) view.findViewById(R.id.applyNumber);
            view.setTag(this.fragment.bannerAdapter);
        } else {
            this.fragment.bannerAdapter = (JobViewHolder2) view.getTag();
        }
        // Positions map straight onto fragment.jobs, and getItemId also returns the position.
        JobBean jobBean2 = (JobBean) this.fragment.jobs.get(i);
        if (!TextUtils.isEmpty(jobBean2.getImageUrl())) {
            // Loads a 100dp square, center-cropped, rounded image, with a placeholder while
            // loading. Only runs when a URL exists.
            Picasso.with(this.fragment.getActivity()).load(jobBean2.getImageUrl()).placeholder(R.drawable.default_touxiang).resize(DensityUtil.dip2px(this.fragment.getActivity(), 100.0f), DensityUtil.dip2px(this.fragment.getActivity(), 100.0f)).centerCrop().transform(new RoundedBitmapTransformation(false)).into(this.fragment.bannerAdapter.imageView);
        } else {
            Picasso.with(this.fragment.getActivity()).cancelRequest(this.fragment.bannerAdapter.imageView);
            this.fragment.bannerAdapter.imageView.setImageResource(R.drawable.default_touxiang);
        }
        // Names longer than 18 chars are cut to 15 plus " . . .". For example, a 20-char name
        // shows its first 15 chars, then the dots.
        if (jobBean2.getJobName() == null || jobBean2.getJobName().length() <= 18) {
            this.fragment.bannerAdapter.nameText.setText(jobBean2.getJobName() == null ? "" : jobBean2.getJobName());
        } else {
            TextView textView = this.fragment.bannerAdapter.nameText;
            textView.setText(jobBean2.getJobName().substring(0, 15) + " . . .");
        }
        String tag = jobBean2.getTag();
        LogUtil.log("ygs", jobBean2.getJobName() + "***" + tag);
        // Tags are "a;b;c". All three start hidden. If the tag is null or has fewer than three
        // parts, the exception is swallowed. Tags already set stay visible: "a;b" shows two.
        try {
            this.fragment.bannerAdapter.tagView1.setVisibility(View.GONE);
            this.fragment.bannerAdapter.tagView2.setVisibility(View.GONE);
            this.fragment.bannerAdapter.tagView3.setVisibility(View.GONE);
            if (!tag.split(";")[0].trim().equals("")) {
                this.fragment.bannerAdapter.tagView1.setText(jobBean2.getTag().split(";")[0]);
                this.fragment.bannerAdapter.tagView1.setVisibility(View.VISIBLE);
                this.fragment.bannerAdapter.tagView2.setText(jobBean2.getTag().split(";")[1]);
                this.fragment.bannerAdapter.tagView2.setVisibility(View.VISIBLE);
                this.fragment.bannerAdapter.tagView3.setText(jobBean2.getTag().split(";")[2]);
                this.fragment.bannerAdapter.tagView3.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // Shows the apply count followed by the "人申请 | " suffix.
        this.fragment.bannerAdapter.applyNumberView.setText(jobBean2.getApplyNum() + "人申请 | ");
        TextView textView2 = this.fragment.bannerAdapter.memoText1;
        if (jobBean2.getWorkTime() == null) {
            tag = "";
        } else {
            tag = DateUtils2.formatPostTime(jobBean2.getWorkTime());
        }
        textView2.setText(tag);
        TextView textView3 = this.fragment.bannerAdapter.memoText2;
        if (jobBean2.getSalary() == null) {
            tag = "";
        } else {
            tag = jobBean2.getSalary();
        }
        textView3.setText(tag);
        this.fragment.bannerAdapter.memoText3.setText(jobBean2.getJobTypeBean().getTypeName());
        // Both diffs use the current time formatted as "yyyy-MM-dd HH:mm". The argument order
        // differs between the two getTimeInterval calls.
        String now = DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        String deadline = DateUtils2.getTimeInterval(jobBean2.getWorkTime(), now);
        tag = DateUtils2.getTimeInterval(DateUtils2.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), jobBean2.getReleaseDay());
        TextView releaseTimeView = this.fragment.bannerAdapter.releaseTimeText;
        String releaseText;
        // A diff containing "-" shows no release text. Otherwise it reads "<diff>之前".
        if (tag.contains("-")) {
            releaseText = "";
        } else {
            releaseText = tag + "之前";
        }
        releaseTimeView.setText(releaseText);
        // isValid "0" shows "已过期". Any other value shows the deadline diff with "后截止".
        if (jobBean2.getIsValid().equals("0")) {
            this.fragment.bannerAdapter.statusText.setText("已过期");
        } else {
            this.fragment.bannerAdapter.statusText.setText(deadline + "后截止");
        }
        this.fragment.bannerAdapter.distanceText.setText(jobBean2.getDistence() == null ? "" : jobBean2.getDistence());
        // The distance row is only shown when orderBy is "distance".
        this.fragment.bannerAdapter.distanceLayout.setVisibility(this.fragment.orderBy.equals("distance") ? View.VISIBLE : View.GONE);
        if (jobBean2.getVerification().equals("1")) {
            this.fragment.bannerAdapter.verificationView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.bannerAdapter.verificationView.setVisibility(View.GONE);
        }
        // Sets the salarytop text and makes the divider visible only when salarytop is non-empty;
        // otherwise the text is cleared and the divider hidden.
        if (!(jobBean2.getSalarytop() == null || jobBean2.getSalarytop().equals(""))) {
            this.fragment.bannerAdapter.salaryTopText.setText(jobBean2.getSalarytop());
            this.fragment.bannerAdapter.dividerView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.bannerAdapter.salaryTopText.setText("");
            this.fragment.bannerAdapter.dividerView.setVisibility(View.GONE);
        }
        if (jobBean2.getIsValid().equals("0")) {
        }
        return view;
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milabex.R;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.JobTypeBean;
import com.milabex.bean.TypeBean;

import java.util.ArrayList;

/**
 * Popup listing job types. When showAll is true, it adds a leading "all types" row whose type ID
 * is empty.
 */
public class JobTypePopupWindow extends PopupWindow {
    JobTypeSelectListener listener;
    private Context context;
    /**
     * Defaults to true, so the two-argument constructor shows the "all types" row.
     */
    boolean showAll = true;
    ArrayList<JobTypeBean> jobTypes;

    public JobTypePopupWindow(Context context, LinearLayout view) {
        super(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        this.context = context;
        // for the user can dismiss by back
        this.setBackgroundDrawable(new BitmapDrawable());

        initJobTypes(view);
    }

    public JobTypePopupWindow(Context context, LinearLayout view, boolean showAll) {
        super(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        this.context = context;
        this.showAll = showAll;
        // for the user can dismiss by back
        this.setBackgroundDrawable(new BitmapDrawable());

        initJobTypes(view);
    }

    /**
     * Sources are tried in order: the shared WXCApplication.jobTypes, then the saved "TypeBean"
     * file, then four built-in types. The shared list is copied, so the insert below does not reach
     * its other readers (the filter popup, the job form's default type).
     */
    private void initJobTypes(LinearLayout view) {
        jobTypes = new ArrayList<>();
        if (WXCApplication.jobTypes != null)
            jobTypes = new ArrayList<>(WXCApplication.jobTypes);
        else {
            TypeBean typeBean = (TypeBean) SerializableUtils.loadSerializable(context.getFilesDir(), "TypeBean");
            if (typeBean != null)
                jobTypes = typeBean.getResult();
            else {
                JobTypeBean jobTypeBean = new JobTypeBean();
                jobTypeBean.setTypeName("演员");
                jobTypeBean.setTypeID("001");
                jobTypes.add(jobTypeBean);

                jobTypeBean = new JobTypeBean();
                jobTypeBean.setTypeName("歌手");
                jobTypeBean.setTypeID("002");
                jobTypes.add(jobTypeBean);

                jobTypeBean = new JobTypeBean();
                jobTypeBean.setTypeName("模特");
                jobTypeBean.setTypeID("003");
                jobTypes.add(jobTypeBean);

                jobTypeBean = new JobTypeBean();
                jobTypeBean.setTypeName("明星");
                jobTypeBean.setTypeID("004");
                jobTypes.add(jobTypeBean);
            }
        }

        // Row 0 is checked before inserting so a list already headed by "all types" does not get
        // it twice. At least one type is assumed.
        JobTypeBean jobTypeBean = new JobTypeBean();
        jobTypeBean.setTypeName("所有类型");
        jobTypeBean.setTypeID("");

        // to see if this popupWindow showAll
        if (!(jobTypes.get(0).getTypeName().equals(jobTypeBean.getTypeName())) && showAll)
            jobTypes.add(0, jobTypeBean);

        // With showAll false, an "all types" row at the head is removed.
        if (jobTypes.get(0).getTypeName().equals(jobTypeBean.getTypeName()) && !showAll)
            jobTypes.remove(0);

        ListView cityList = (ListView) view.findViewById(R.id.listView);
        // Adapter and click listener read the same jobTypes, so a row position maps to the same
        // bean in both.
        cityList.setAdapter(new JobTypeAdapter(this, context,jobTypes));
        cityList.setOnItemClickListener(new JobTypeClickListener2(this));
    }

    public void setJobTypeListener(JobTypeSelectListener listener) {
        this.listener = listener;
    }
}

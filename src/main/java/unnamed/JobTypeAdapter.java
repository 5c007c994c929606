/*
 * Draws the job type popup's rows, one per entry of the list passed in, showing each type's name.
 * The list is held by reference, so it is the same list JobTypeClickListener2 indexes through the
 * popup, and positions match.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.bean.JobTypeBean;

import java.util.ArrayList;

class JobTypeAdapter extends BaseAdapter {
    final JobTypePopupWindow popup;
    private Context context;
    private ArrayList<JobTypeBean> jobTypes;

    public JobTypeAdapter(JobTypePopupWindow popup, Context context, ArrayList jobTypes) {
        super();
        this.popup = popup;
        this.context = context;
        this.jobTypes = jobTypes;
    }

    @Override
    public int getCount() {
        return jobTypes.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the position itself, not the bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        JobTypeViewHolder viewHolder = null;

        // A new row inflates the layout and keeps its holder as the tag. A recycled row reuses
        // that holder, so findViewById runs once per row view.
        if (view == null) {
            viewHolder = new JobTypeViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.expand_area_group_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.area_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (JobTypeViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(jobTypes.get(position).getTypeName());
        return view;
    }
}

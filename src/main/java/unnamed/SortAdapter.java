/*
 * Draws the sort popup's rows, one per SortBean in the list passed in, showing each sort name. The
 * list is held by reference, so its positions match those SortItemClickListener reads from the
 * same list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.bean.SortBean;

import java.util.ArrayList;

class SortAdapter extends BaseAdapter {
    final SortPopupWindow popup;
    private Context context;
    private ArrayList<SortBean> sortList;

    public SortAdapter(SortPopupWindow popup, Context context, ArrayList sortList) {
        super();
        this.popup = popup;
        this.context = context;
        this.sortList = sortList;
    }

    @Override
    public int getCount() {
        return sortList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns the position, not the SortBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SortViewHolder viewHolder = null;

        // New rows inflate the layout and store a SortViewHolder as the tag. Recycled rows reuse
        // it, so findViewById runs once per row view.
        if (view == null) {
            viewHolder = new SortViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.expand_area_group_item, null);
            viewHolder.nameView = (TextView) view.findViewById(R.id.area_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SortViewHolder) view.getTag();
        }

        viewHolder.nameView.setText(sortList.get(i).getSortName());
        return view;
    }
}

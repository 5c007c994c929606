/*
 * Shows a fixed list of four sort options in a full-width popup and reports the tapped one to the
 * SortSelectListener set through setSortListener. The same list instance goes to both the adapter
 * and the click listener, so a row's position picks the same SortBean in each.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milabex.R;
import com.milabex.bean.SortBean;

import java.util.ArrayList;

public class SortPopupWindow extends PopupWindow {
    SortSelectListener listener;
    private Context context;

    public SortPopupWindow(Context context, LinearLayout view) {
        // The true flag makes the popup focusable.
        super(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        this.context = context;
        // for the user can dismiss by back
        this.setBackgroundDrawable(new BitmapDrawable());

        initSortItems(view);
    }

    /**
     * The order here is the row order. Each bean pairs a display name with the sort id the
     * listener receives; for example, row 1 carries "score".
     */
    private void initSortItems(LinearLayout view) {
        ArrayList<SortBean> arrayList = new ArrayList<>();

        SortBean sortBean = new SortBean();
        sortBean.setSortName("距离最近");
        sortBean.setSortID("distance");
        arrayList.add(sortBean);

        sortBean = new SortBean();
        sortBean.setSortName("评分最高");
        sortBean.setSortID("score");
        arrayList.add(sortBean);

        sortBean = new SortBean();
        sortBean.setSortName("待遇最高");
        sortBean.setSortID("salary");
        arrayList.add(sortBean);

        sortBean = new SortBean();
        sortBean.setSortName("最新发布");
        sortBean.setSortID("releaseDate");
        arrayList.add(sortBean);

        ListView cityList = (ListView) view.findViewById(R.id.listView);
        cityList.setAdapter(new SortAdapter(this, context, arrayList));
        cityList.setOnItemClickListener(new SortItemClickListener(this, arrayList));
    }

    public void setSortListener(SortSelectListener listener) {
        this.listener = listener;
    }
}

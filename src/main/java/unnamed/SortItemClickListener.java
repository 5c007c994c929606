package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milabex.bean.SortBean;

import java.util.ArrayList;

/**
 * handle the selection.
 */
class SortItemClickListener implements AdapterView.OnItemClickListener {
    final SortPopupWindow popup;
    final ArrayList sortList;

    SortItemClickListener(SortPopupWindow popup, ArrayList sortList) {
        this.popup = popup;
        this.sortList = sortList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses before notifying. position indexes the same list the adapter shows, so the cast gets
        // the bean of the tapped row.
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onSortSelected((SortBean) sortList.get(position));
    }
}

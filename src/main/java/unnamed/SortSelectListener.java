/*
 * Callback that receives the sort option picked in the sort popup.
 */
package unnamed;

import com.milabex.bean.SortBean;

public interface SortSelectListener {
    void onSortSelected(SortBean sort);
}

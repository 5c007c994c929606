/*
 * After each page change, sets the two side flags of MainActivity's sliding menu from the center
 * fragment's position. The first page enables only the first flag, the last page only the second,
 * and middle pages neither; a lone page counts as first.
 */
package unnamed;

import com.milabex.activity.MainActivity;

public class MainPageStateListener implements PageSelectListener {

    final MainActivity activity;

    public MainPageStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int selectIndex) {
        if (activity.centerFragment.isFirstPage()) {
            activity.slidingMenu.setSideEnabled(true, false);
        } else if (activity.centerFragment.isLastPage()) {
            activity.slidingMenu.setSideEnabled(false, true);
        } else {
            activity.slidingMenu.setSideEnabled(false, false);
        }
    }
}

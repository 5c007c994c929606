/*
 * Reacts to menu state changes for MainActivity: state 1 shows the center fragment's viewAll view,
 * and any other state hides it and closes the search panel if it is open.
 */
package unnamed;

import android.view.View;

import com.milabex.activity.MainActivity;

public class MainPageChangeListener implements OnMenuListener {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuStateChanged(int currentMenu) {
        if (currentMenu == 1) {
            activity.centerFragment.viewAll.setVisibility(View.VISIBLE);
        } else {
            LogUtil.log("MainActivity_viewpageFragment", "viewpager隐藏");
            activity.centerFragment.viewAll.setVisibility(View.GONE);

            if (activity.centerFragment.searchLayout.getVisibility() == View.VISIBLE) {
                activity.centerFragment.closeSearch();
            }
        }
    }
}

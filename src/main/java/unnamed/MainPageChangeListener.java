package unnamed;

import android.view.View;

import com.milabex.activity.MainActivity;

public class MainPageChangeListener implements OnMenuListener {

    final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuChanged(int currentMenu) {
        if (currentMenu == 1) {
            activity.centerFragment.viewPager.setVisibility(View.VISIBLE);
        } else {
            LogUtil.log("MainActivity_viewpageFragment", "viewpager隐藏");
            activity.centerFragment.viewPager.setVisibility(View.GONE);

            if (activity.centerFragment.titleBar.getVisibility() == View.VISIBLE) {
                activity.centerFragment.hideTitleBar();
            }
        }
    }
}

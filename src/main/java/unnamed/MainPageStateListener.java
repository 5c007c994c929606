package unnamed;

import com.milabex.activity.MainActivity;

public class MainPageStateListener implements PageSelectListener {

    final MainActivity activity;

    public MainPageStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int selectIndex) {
        if (activity.centerFragment.isLeftShown()) {
            activity.slidingMenu.setTouchModes(true, false);
        } else if (activity.centerFragment.isRightShown()) {
            activity.slidingMenu.setTouchModes(false, true);
        } else {
            activity.slidingMenu.setTouchModes(false, false);
        }
    }
}

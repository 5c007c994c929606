/*
 * Keeps HomeFragment's tab indicator and hotSelected flag in step with the pager: page 0 shows the
 * hot indicator and sets the flag, and page 1 shows the other indicator and clears it. Scroll
 * callbacks are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    public HomePageChangeListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0 and 1 change nothing; the adapter has only the two pages.
        switch (position) {
            case 0:
                homeFragment.hotImage.setVisibility(View.VISIBLE);
                homeFragment.newImage.setVisibility(View.GONE);
                this.homeFragment.hotSelected = true;
                break;
            case 1:
                homeFragment.hotImage.setVisibility(View.GONE);
                homeFragment.newImage.setVisibility(View.VISIBLE);
                this.homeFragment.hotSelected = false;
                break;
        }
    }

}

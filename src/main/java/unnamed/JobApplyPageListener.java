/*
 * Keeps the tab underline in step with the pager: selecting a page makes only the matching line of
 * the host's three visible.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

public class JobApplyPageListener implements ViewPager.OnPageChangeListener {
    final JobApplyTabsFragment host;

    public JobApplyPageListener(JobApplyTabsFragment host) {
	this.host = host;
    }

    /**
     * Only page selection matters, so both scroll callbacks are left empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
	LogUtil.i("ygs", "OnPageChangeListener : " + position);

	// Positions outside 0 to 2 leave the lines unchanged. INVISIBLE keeps each line's space, so
	// the tab row does not shift.
	switch (position) {
	case 0:
	    host.pendingLine.setVisibility(View.VISIBLE);
	    host.processedLine.setVisibility(View.INVISIBLE);
	    host.passedLine.setVisibility(View.INVISIBLE);
	    break;
	case 1:
	    host.pendingLine.setVisibility(View.INVISIBLE);
	    host.processedLine.setVisibility(View.VISIBLE);
	    host.passedLine.setVisibility(View.INVISIBLE);
	    break;
	case 2:
	    host.pendingLine.setVisibility(View.INVISIBLE);
	    host.processedLine.setVisibility(View.INVISIBLE);
	    host.passedLine.setVisibility(View.VISIBLE);

	    break;
	}
    }

}

/*
 * Page-change listener for PhotoShow whose three callbacks all have empty bodies. It therefore
 * reacts to no scroll state, offset or selection; it only keeps a reference to the activity.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.milabex.activity.PhotoShow;

/**
 * PhotoShow's page listener. Every page view carries its own "n/total" counter, written when
 * PhotoShow builds the pages, so a page change shows the right number with nothing to update here.
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoShow activity;

	public PhotoPageChangeListener(PhotoShow activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}

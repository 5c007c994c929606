/*
 * Serves a fixed list of page views to a ViewPager and uses each view as its own page key.
 * instantiateItem adds the view at index 0 of the pager and returns it, and destroyItem removes
 * the same view. isViewFromObject compares by identity, which holds because the key returned is
 * the view itself.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.activity.JobDetailActivity;

import java.util.List;

public class JobPagerAdapter extends PagerAdapter {
	final JobDetailActivity host;

	public JobPagerAdapter(JobDetailActivity host, List<View> pages) {
		this.host = host;
		this.pages = pages;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView(pages.get(position));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(pages.get(position), 0);
		return pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * No state is saved, so pages are not rebuilt from saved state.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}

	public List<View> pages;
}

package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.activity.JobDetailActivity;

import java.util.List;

/**
 * Pager over a fixed list of prebuilt page views. Each view is also its own key object.
 */
public class JobPagerAdapter extends PagerAdapter {
	final JobDetailActivity host;

	public JobPagerAdapter(JobDetailActivity host, List<View> pages) {
		this.host = host;
		this.pages = pages;
	}

	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) pages.get(i));
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		return pages.size();
	}

	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) pages.get(i), 0);
		return pages.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void restoreState(Parcelable parcelable, ClassLoader classloader) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View view) {
	}

	public List<View> pages;
}

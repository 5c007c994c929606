/*
 * Pages an advertisement pager over the image view list that the pager exposes. The count is that
 * list's size, and each page is the image view itself, added to and removed from the container by
 * position.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.view.AdvertisementViewPager;

public class AdPagerAdapter extends PagerAdapter {
	final AdvertisementViewPager pager;
	public AdPagerAdapter(AdvertisementViewPager pager){
		this.pager = pager;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(AdvertisementViewPager.getImageViews(pager).get(position));  
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {

		return AdvertisementViewPager.getImageViews(pager).size();
	}

	@Override
	public Object instantiateItem(View container, int index) {
		((ViewPager) container).addView(AdvertisementViewPager.getImageViews(pager).get(index), 0);
		return AdvertisementViewPager.getImageViews(pager).get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read back.
		return null;
	}

	@Override
	public void startUpdate(View container) {}
}

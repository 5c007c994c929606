package unnamed;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.view.AdvertisementViewPager;

/**
 * Each page is one of the pager's prebuilt image views. The view itself is returned as the page
 * key, so isViewFromObject matches by identity.
 */
public class AdPagerAdapter extends PagerAdapter {
	final AdvertisementViewPager pager;
	public AdPagerAdapter(AdvertisementViewPager pager){
		this.pager = pager;
	}

	@Override
	public void destroyItem(View v, int arg1, Object arg2) {
		((ViewPager) v).removeView(AdvertisementViewPager.getImageViews(pager).get(arg1));  
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {

		return AdvertisementViewPager.getImageViews(pager).size();
	}

	@Override
	public Object instantiateItem(View arg0, int index) {
		((ViewPager) arg0).addView(AdvertisementViewPager.getImageViews(pager).get(index), 0);
		return AdvertisementViewPager.getImageViews(pager).get(index);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {

		return arg0  == (arg1);
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores its input.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {}
}

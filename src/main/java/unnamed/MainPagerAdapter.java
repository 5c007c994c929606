/*
 * Feeds the main ViewPager from MainPagerFragment.fragments. The page count is the list size, and
 * a position past its end falls back to page 0.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 用来设置主界面的pager View 公告和微演员的切换
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	final MainPagerFragment fragment;

	public MainPagerAdapter(MainPagerFragment pager, FragmentManager fm) {
		super(fm);
		this.fragment = pager;
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// This local shadows the field, which is why the owning MainPagerFragment is reached as
		// this.fragment.
		Fragment fragment;
		if (position < this.fragment.fragments.size()) {
			fragment = this.fragment.fragments.get(position);
		} else {
			fragment = this.fragment.fragments.get(0);
		}
		return fragment;
	}

}

/*
 * Pager adapter whose page count and pages come from ApplyList's fragment list, read again on
 * every call. As a state adapter, it saves the state of pages that leave the window and gets them
 * back from getItem when they are needed again.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.milabex.activity.ApplyList;

/**
 * Serves ApplyList's three fragments (pending, processed, confirmed) in list order.
 */
public class ApplyPagerAdapter extends FragmentStatePagerAdapter {
	final ApplyList applyList;

	public ApplyPagerAdapter(ApplyList applyList, FragmentManager fm) {
		super(fm);
		this.applyList = applyList;
	}

	@Override
	public int getCount() {
		return ApplyList.getFragments(applyList).size();
	}

	@Override
	public Fragment getItem(int position) {
		// Like the other pager adapters, a position past the end falls back to the first page.
		return position < ApplyList.getFragments(applyList).size() ? ApplyList.getFragments(applyList).get(position) : ApplyList.getFragments(applyList).get(0);
	}
}

/*
 * Keeps the two tab headers of an AnnunciateManage screen in step with its ViewPager. Selecting
 * page 0 or 1 gives that tab the pressed background and the highlight text color, and resets the
 * other tab to its normal background and white text. Scroll events are ignored.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.view.ViewPager;

import com.milabex.R;
import com.milabex.activity.AnnunciateManage;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final AnnunciateManage manage;
	
	public TabPageChangeListener(final AnnunciateManage manage) {
		this.manage = manage;
	}
	
	/**
	 * 当状态改变的时候被触发
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 当当前页面被滑动时调用
	 * position :当前页面，及你点击滑动的页面
	 * offset:当前页面偏移的百分比
	 * offsetPixels:当前页面偏移的像素位置

	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当新的页面被选中时调用
	 */
	@Override
	public void onPageSelected(int currentPage) {
		LogUtil.log("ygs", "OnPageChangeListener : "+currentPage);
		// Only pages 0 and 1 have headers, so other indices change nothing. Both buttons are set
		// each time, so the previous selection is cleared without tracking it.
		switch (currentPage) {
			case 0:
				manage.menuLeft.setBackgroundResource(R.drawable.menu_left_pressed);
				manage.menuRight.setBackgroundResource(R.drawable.menu_right);
				manage.myAnnunciateBtn.setTextColor(Color.parseColor("#f54d50"));
				manage.myApplyBtn.setTextColor(Color.parseColor("#ffffff"));
				break;
			case 1:
				manage.menuLeft.setBackgroundResource(R.drawable.menu_left);
				manage.menuRight.setBackgroundResource(R.drawable.menu_right_pressed);
				manage.myApplyBtn.setTextColor(Color.parseColor("#f54d50"));
				manage.myAnnunciateBtn.setTextColor(Color.parseColor("#ffffff"));
				break;
			default:
				break;
			}

	}

}

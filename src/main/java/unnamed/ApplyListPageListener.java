/*
 * Keeps the apply list screen's tab indicators in step with its ViewPager: when a page is
 * selected, that page's indicator line is shown and the other two are hidden, and the edit button
 * is shown only on the first page. The listener holds the ApplyList and reaches its views through
 * ApplyList's static accessors.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.milabex.activity.ApplyList;

public class ApplyListPageListener implements ViewPager.OnPageChangeListener {
	
	final ApplyList applyList;
	
	public ApplyListPageListener(ApplyList applyList) {
		this.applyList = applyList;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.log("pager", "OnPageChangeListener : "+position);
		
		// Only positions 0, 1 and 2 are handled, and any other position leaves every view as it
		// was.
		switch (position) {
		case 0:
			ApplyList.getPendingLine(applyList).setVisibility(View.VISIBLE);
			ApplyList.getProcessedLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getConfirmedLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getEditButton(applyList).setVisibility(View.VISIBLE);
			break;
		case 1:
			ApplyList.getPendingLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getProcessedLine(applyList).setVisibility(View.VISIBLE);
			ApplyList.getConfirmedLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getEditButton(applyList).setVisibility(View.INVISIBLE);
			break;
		case 2:
			ApplyList.getPendingLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getProcessedLine(applyList).setVisibility(View.INVISIBLE);
			ApplyList.getConfirmedLine(applyList).setVisibility(View.VISIBLE);
			ApplyList.getEditButton(applyList).setVisibility(View.INVISIBLE);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}

/*
 * Keeps an advertisement pager's indicators in step with page selection. It records the selected
 * index, shows a title chosen by the pager's scroll counter, and moves the focused dot from the
 * last selected page to the new one.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.milabex.R;
import com.milabex.view.AdvertisementViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    	final AdvertisementViewPager pager;
        private int previousPosition; 
        public PageChangeListener(AdvertisementViewPager pager){
        	this.pager = pager;
        	previousPosition = 0;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        	
        }
        @Override
        public void onPageSelected(int position) {
          
            AdvertisementViewPager.setCurrentIndex(pager,position);
            // The title comes from the scroll counter rather than from position; when there are no
            // titles or the counter has reached the title count, the counter resets to 0 and the
            // text stays unchanged for that selection.
            if(AdvertisementViewPager.getTitles(pager)!=null&&AdvertisementViewPager.getScrollPosition(pager)
					<AdvertisementViewPager.getTitles(pager).size()){
            	AdvertisementViewPager.getTitleView(pager).setText(AdvertisementViewPager.getTitles(pager).get(AdvertisementViewPager.getScrollPosition(pager)));
            	AdvertisementViewPager.advanceScrollPosition(pager);
			}else{
				AdvertisementViewPager.setScrollPosition(pager,0);
			}
            
            // previousPosition starts at 0, so the first selection resets page 0's dot before
            // focusing the new one.
            AdvertisementViewPager.getDotViews(pager).get(previousPosition).setBackgroundResource(R.drawable.dot_normal);  
            AdvertisementViewPager.getDotViews(pager).get(position).setBackgroundResource(R.drawable.dot_focused);  
            previousPosition = position;  
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

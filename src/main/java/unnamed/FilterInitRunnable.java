/*
 * Shades the first group row when no tag is selected; initViews posts it to the group list instead
 * of running it directly.
 */
package unnamed;

import com.milabex.R;

class FilterInitRunnable implements Runnable {		
		final FilterPopupWindow popup;
		FilterInitRunnable(FilterPopupWindow popup){this.popup = popup;}
		
		@Override
		public void run() {
			if(popup.selectedTags.size()==0){
				popup.groupList.getChildAt(0).setBackgroundResource(R.color.tag_bj);
			}
		}
	}

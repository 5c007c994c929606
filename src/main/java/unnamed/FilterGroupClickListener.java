/*
 * Handles taps on the filter group list. Row 0 clears every selection and closes the popup, whose
 * dismiss handler then reports the now-empty filters. Any other row moves the shading to the
 * tapped row, makes it the selected group and refreshes both lists.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milabex.R;

class FilterGroupClickListener implements AdapterView.OnItemClickListener {	
		final FilterPopupWindow popup;
		FilterGroupClickListener(FilterPopupWindow popup){this.popup = popup;}
				
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if(position==0){
				popup.selectedTags.clear();
				popup.dismiss();
			}
			else{
				if(popup.selectedView!=null){
					popup.selectedView.setBackgroundResource(R.color.white);
				}
				else{
					popup.groupList.getChildAt(0).setBackgroundResource(R.color.white);
				}
				
				view.setBackgroundResource(R.color.tag_bj);
				popup.selectedView=view;
				popup.selectedGroup=position;
				
				popup.groupAdapter.notifyDataSetChanged();
				popup.itemAdapter.notifyDataSetInvalidated();
			}
		}
	}

/*
 * Records a tap in the item list as the tag "selectedGroup-position", replacing the tag already
 * stored for the same group. For example, with group 1 selected, tapping row 2 swaps "1-0" for
 * "1-2"; both lists are then refreshed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {		
		final FilterPopupWindow popup;
		FilterItemClickListener(FilterPopupWindow popup){this.popup = popup;}
			
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			String newSelect=popup.selectedGroup+"-"+position;
			
			if(popup.selectedTags.size()==0){
				popup.selectedTags.add(newSelect);
				
				popup.itemAdapter.notifyDataSetInvalidated();				
			}
			else{
				for(int i = 0;i<popup.selectedTags.size();i++){
					String selected = popup.selectedTags.get(i);				
					
					if(selected.split("-")[0].equals(""+popup.selectedGroup)){
						popup.selectedTags.remove(i);
					}
				}			
				
				popup.selectedTags.add(newSelect);
				
				popup.itemAdapter.notifyDataSetInvalidated();				
				
			}
			
			popup.groupAdapter.notifyDataSetChanged();
							
		}
	}

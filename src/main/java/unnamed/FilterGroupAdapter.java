/*
 * Shows one row per filter group of the filter popup, labelled with the group name. A group row is
 * shaded and shows its check image when any selected tag, stored as "group-item", names that
 * group.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milabex.R;

	class FilterGroupAdapter extends BaseAdapter{

		final FilterPopupWindow popup;
		FilterGroupAdapter(FilterPopupWindow popup){this.popup = popup;}
		
		@Override
		public int getCount() {
			return popup.filrates.size();
		}

		@Override
		public Object getItem(int position) {
			return popup.filrates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=LayoutInflater.from(popup.context).inflate(R.layout.choose_item, null);
			}			
			TextView chooseItemText=(TextView)convertView.findViewById(R.id.chooseItemText);
			chooseItemText.setText(popup.filrates.get(position).filrate);
			
			ImageView chooseItemImage=(ImageView)convertView.findViewById(R.id.chooseItemImage);
			chooseItemImage.setVisibility(View.GONE);
			
			// For example, the tag "3-2" marks row 3. The check image is hidden first, so a
			// recycled row shows it only for a matching tag.
			if(popup.selectedTags!=null){
				for(int i=0;i<popup.selectedTags.size();i++){
					String selected=popup.selectedTags.get(i);
					
					if (selected.split("-")[0].equals(""+position))
					{
						convertView.setBackgroundResource(R.color.tag_bj);
						
						chooseItemImage.setVisibility(View.VISIBLE);
					}
				}
			}		
			
			return convertView;
		}			
	}

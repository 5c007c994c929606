/*
 * Feeds the city popup's list view one row per city, showing each city's name in a row inflated
 * from the area group item layout. Rows are recycled through a view holder kept in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milabex.R;
import com.milabex.bean.CityBean;

import java.util.ArrayList;

	class CityAdapter extends BaseAdapter {
		
		final CityPopupWindow popup;
		private Context context;
		private ArrayList<CityBean> cities;
		
		/**
		 * The list is kept as passed in, so positions here match the ones the click listener reads
		 * from the popup's own cities list, which is the same object.
		 */
		public CityAdapter(CityPopupWindow popup, Context context,
				ArrayList cities) {
			super();
			
			this.popup = popup;
			
			this.context = context;
			this.cities = cities;
		}

		@Override
		public int getCount() {
			return cities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityViewHolder holder = null;
			
			// First use of a row inflates it and caches its text view; recycled rows reuse the
			// cached holder.
			if (convertView == null) {
				
				holder = new CityViewHolder(this);
				
				convertView = LayoutInflater.from(context).inflate(
						R.layout.expand_area_group_item, null);
				
				holder.text = (TextView) convertView.findViewById(R.id.area_tv);
				convertView.setTag(holder);
			} else {
				holder = (CityViewHolder) convertView.getTag();
			}

			holder.text.setText(cities.get(position).getCityName());

			return convertView;
		}
	}

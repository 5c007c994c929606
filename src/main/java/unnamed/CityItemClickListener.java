/*
 * Handles a tap on a city row by closing the popup and then, if a listener is set, passing it the
 * city at that position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

	class CityItemClickListener implements AdapterView.OnItemClickListener {
		
		final CityPopupWindow popup;
		CityItemClickListener(CityPopupWindow popup){this.popup = popup;}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			popup.dismiss();

			if (popup.listener != null) {
				popup.listener.onCitySelected(popup.cities.get(position));
			}
		}
	}

/*
 * Caches a city row's name view so recycled rows skip lookups.
 */
package unnamed;

import android.widget.TextView;

	class CityViewHolder {
		
		final CityAdapter adapter;
		CityViewHolder(CityAdapter adapter){this.adapter = adapter; }
		
		TextView text;

	}

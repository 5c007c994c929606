/*
 * Callback receiving the city tapped in the city popup.
 */
package unnamed;

import com.milabex.bean.CityBean;

public interface OnCitySelectedListener {
	public void onCitySelected(CityBean city);
	
}

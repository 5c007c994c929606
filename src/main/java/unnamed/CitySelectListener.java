/*
 * Callback that receives the province picked in the province popup and its row.
 */
package unnamed;

import com.milabex.bean.mode.ProvinceBean;

public interface CitySelectListener {
    void onCitySelected(ProvinceBean city, int selectedPosition);
}

/*
 * On a row tap, closes the province popup, then passes the tapped province and its position to the
 * listener, if one is set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.milabex.activity.WXCApplication;

/**
 * handles the selection
 */
class CityItemClickListener2 implements AdapterView.OnItemClickListener {
    final CityPopupWindow2 popup;

    CityItemClickListener2(CityPopupWindow2 popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        popup.dismiss();
        if (popup.listener != null)
            popup.listener.onCitySelected(WXCApplication.provinces.get(position), position);
    }
}

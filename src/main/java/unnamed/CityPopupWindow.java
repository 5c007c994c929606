/*
 * Shows a focusable, full-width popup listing the cities of one province and reports the tapped
 * city to an OnCitySelectedListener. Both constructors build the list from the application's
 * province table, then wire a CityAdapter for display and a CityItemClickListener for taps. The
 * adapter and listener share this window's cities list and listener field.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.milabex.R;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.CityBean;

import java.util.ArrayList;

/**
 * 城市选择框
 * 
 */
public class CityPopupWindow extends PopupWindow {

	OnCitySelectedListener listener;
	ArrayList<CityBean> cities;
	private boolean showAll = false;
	private Context context;
	
	@SuppressWarnings("deprecation")
	public CityPopupWindow(Context context, LinearLayout contentView, Integer provinceIndex){
		super(contentView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		
		this.context=context;
				
		this.showAll=showAll;
		
		this.setBackgroundDrawable(new BitmapDrawable());
		
		this.setupList(contentView,provinceIndex);
	}
	
	@SuppressWarnings("deprecation")
	public CityPopupWindow(Context context, LinearLayout contentView, Integer provinceIndex, boolean showAll){
		super(contentView,ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		
		this.context=context;
				
		this.showAll=showAll;
		
		this.setBackgroundDrawable(new BitmapDrawable());
		
		this.setupList(contentView,provinceIndex);
	}

	/**
	 * setup list
	 */
	private void setupList(LinearLayout contentView, int provinceIndex) {
		// Works on a copy of the province's cities, so inserting the extra entry leaves the
		// province data itself unchanged.
		cities = new ArrayList<CityBean>(
				WXCApplication.provinces.get(provinceIndex).getList());
		
		// With showAll, position 0 becomes a whole-city entry with an empty city id that borrows
		// the first city's province. The province must therefore have at least one city, and every
		// real city moves down one position.
		if(this.showAll){
			CityBean bean = new CityBean();
			bean.setCityId("");
			bean.setCityName("全城");
			bean.setProvinceId(cities.get(0).getProvinceId());
			bean.setProvinceName(cities.get(0).getProvinceName());
			cities.add(0, bean);
		}

		ListView listView = (ListView) contentView.findViewById(R.id.listView);

		listView.setAdapter(new CityAdapter(this, this.context, cities));
		listView.setOnItemClickListener(new CityItemClickListener(this));
	}


	public void setOnCitySelectedListener(OnCitySelectedListener listener) {
		this.listener = listener;
	}
}

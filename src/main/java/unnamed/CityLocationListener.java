/*
 * Receives a location fix, stores province, city, coordinates and address in the shared
 * LocationBean, and stops the location client once a province is known. A trailing 省 or 市 is
 * stripped from both names, and for the four municipalities the district name takes the place of
 * the city.
 */
package unnamed;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.milabex.activity.WXCApplication;
import com.milabex.bean.LocationBean;

public class CityLocationListener implements BDLocationListener {

    final WXCApplication app;

    public CityLocationListener(WXCApplication app) {
        this.app = app;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationBean locationBean = LocationBean.getInstance();
        // With a null fix or empty province nothing is stored and the client is not stopped, so it
        // can deliver another fix.
        if (location == null)
            return;

        String province = location.getProvince();
        String city = location.getCity();

        if (province == null || province.equals(""))
            return;

        // "广东省" becomes "广东", and "北京市" becomes "北京", which the municipality check below compares
        // against.
        if (province.endsWith("省") || province.endsWith("市")) {
            province = province.substring(0, province.length() - 1);
        }
        if (city.endsWith("省") || city.endsWith("市")) {
            city = city.substring(0, city.length() - 1);
        }
        // For these four, province and city name the same municipality, so the district minus its
        // last character becomes the city: "海淀区" becomes "海淀".
        if (city.equals("北京") || city.equals("天津") || city.equals("上海") || city.equals("重庆")) {
            String district = location.getDistrict();
            city = district.substring(0, district.length()-1);

        }

        locationBean.setCity(city);
        locationBean.setProvince(province);
        locationBean.setLatitude(location.getLatitude() + "");
        locationBean.setLongitude(location.getLongitude() + "");
        locationBean.setAddress(location.getAddrStr());

        //get address,so i can stop locationClient the service
        app.locationClient.stop();
        WXCApplication.restoreLocation(app);

        Log.i("ygs",
                location.getAddrStr() + "Latitude = " + location.getLatitude()
                        + "--" + location.getLongitude());

    }
}

/*
 * Handles each location fix for the map screen: it re-enables the locate button and closes the
 * loading dialog. When the fix differs from the last one, it converts the fix to Baidu coordinates
 * and moves a single marker and the camera there. lastLocation is static, so the repeat check also
 * spans other BaiduMapActivity instances.
 */
package unnamed;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.easemob.util.EMLog;
import com.milabex.activity.BaiduMapActivity;

public class MapLocationListener implements BDLocationListener {
    final BaiduMapActivity activity;
    public MapLocationListener(BaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation != null) {
            Log.d("map", "On location change received:" + bdLocation);
            Log.d("map", "addr:" + bdLocation.getAddrStr());

            activity.locateButton.setEnabled(true);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();

            // check if is the same location, yes, do not refresh
            if (BaiduMapActivity.lastLocation != null && BaiduMapActivity.lastLocation.getLatitude() == bdLocation.getLatitude() && BaiduMapActivity.lastLocation.getLongitude() == bdLocation.getLongitude()) {
                Log.d("map", "same location, skip refresh");
            } else {
                BaiduMapActivity.lastLocation = bdLocation;
                // GeoPoint takes integer microdegrees: 39.5 becomes 39500000, and the cast
                // truncates any remaining fraction.
                GeoPoint point = new GeoPoint((int) (bdLocation.getLatitude() * 1e6), (int) (bdLocation.getLongitude() * 1e6));
                EMLog.d("map", "GCJ-02 loc:" + point);
                // convert to BD-09 coordination
                point = CoordinateConvert.fromGcjToBaidu(point);
                EMLog.d("map", "converted BD-09 loc:" + point);

                OverlayItem locItem = new OverlayItem(point, "title", bdLocation.getAddrStr());
                // Clearing first keeps at most one marker on the overlay.
                activity.locationOverlay.removeAll();
                activity.locationOverlay.addItem(locItem);
                BaiduMapActivity.mapView.getController().setZoom(17);
                BaiduMapActivity.mapView.refresh();
                BaiduMapActivity.getMapController(activity).animateTo(point);
            }
        }
    }
}

/*
 * Handles map view events for the Baidu map screen: tapping a point of interest shows its text in
 * a short toast on the owning activity, while the snapshot, animation-end and move-end callbacks
 * do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;
import com.milabex.activity.BaiduMapActivity;

public class BaiduMapListener implements MKMapViewListener {

	final BaiduMapActivity activity;
	
	public BaiduMapListener(BaiduMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClickMapPoi(MapPoi mapPoiInfo) {
		if (mapPoiInfo != null) {
            Toast.makeText(this.activity, mapPoiInfo.strText, Toast.LENGTH_SHORT).show();
        }

	}

	@Override
	public void onGetCurrentMap(Bitmap bitmap) {

	}

	@Override
	public void onMapAnimationFinish() {

	}

	@Override
	public void onMapMoveFinish() {

	}

}

/*
 * Opens BaiduMapActivity for a location message and passes latitude, longitude and address as
 * extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.milabex.activity.BaiduMapActivity;

class MapClickListener implements View.OnClickListener {
	final ChatAdapter adapter;
	LatLng location;
	String address;

	public MapClickListener(ChatAdapter adapter,LatLng location, String address) {
		this.adapter = adapter;
		this.location = location;
		this.address = address;
	}

	public void onClick(View v) {
		// The intent is built on adapter.context but started from adapter.activity.
		Intent intent = new Intent(adapter.context, BaiduMapActivity.class);
		intent.putExtra("latitude", location.latitude);
		intent.putExtra("longitude", location.longitude);
		intent.putExtra("address", address);
		adapter.activity.startActivity(intent);
	}

}

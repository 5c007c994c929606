/*
 * Picks a place on a Baidu map in one of two modes, chosen by the "latitude" extra. If the extra
 * is given, the activity marks that place on the overlay and hides the send button. If it is
 * missing, the activity starts a location client with address lookup, keeps the send button
 * disabled and shows a progress dialog. The send button then returns lastLocation as latitude,
 * longitude and address through setResult. mapView and lastLocation are static, so every new
 * instance overwrites them. getMapController hands the private controller to outside classes.
 */
package com.milabex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.milabex.R;

import unnamed.BaiduMapListener;
import unnamed.MapLocationListener;
import unnamed.MapNetworkListener;

/**
 * 位置: with extras "latitude", "longitude" and "address" it shows that place; without them it finds
 * the user's place, and the send button returns it (latitude, longitude, address) to the chat.
 */
public class BaiduMapActivity extends Activity implements View.OnClickListener {
	/**
	 * Static, so it always refers to the map of the most recently created instance.
	 */
	public static MapView mapView;
	/**
	 * onClick reads this without a check, so it must hold a location by the time the send button
	 * is tapped.
	 */
	public static BDLocation lastLocation;
	public ProgressDialog loadingDialog;
	public Button locateButton;
	public ItemizedOverlay<OverlayItem> locationOverlay;
	private MapController mapController;
	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new manager is created on every onCreate. Its network listener and the map view
		// listener registered below both receive this activity.
		BMapManager mapManager = new BMapManager(getApplicationContext());
		mapManager.init(null, new MapNetworkListener(this));
		setContentView(R.layout.baidu_map);
		mapView = (MapView) findViewById(R.id.bmapView);
		locateButton = (Button) findViewById(R.id.map_send);
		locateButton.setOnClickListener(this);
		mapView.regMapViewListener(mapManager, new BaiduMapListener(this));
		mapController = mapView.getController();
		mapController.setZoom(17);
		locationOverlay = new ItemizedOverlay<OverlayItem>(getResources().getDrawable(R.drawable.baidu_map_marker), mapView);
		mapView.getOverlays().add(locationOverlay);
		// Cleared so that a location left by an earlier instance is never returned from this one.
		lastLocation = null;

		// A missing extra reads as 0, which selects locate mode. A supplied latitude of exactly 0
		// also lands there.
		double latitude = getIntent().getDoubleExtra("latitude", 0);
		if (latitude == 0) {
			locateButton.setEnabled(false);
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage("正在确定你的位置...");
			loadingDialog.show();
			locationClient = new LocationClient(this);
			locationClient.registerLocationListener(new MapLocationListener(this));
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("gcj02");
			// Address lookup is requested because onClick returns getAddrStr alongside the
			// coordinates.
			option.setIsNeedAddress(true);
			locationClient.setLocOption(option);
			locationClient.start();
		} else {
			locateButton.setVisibility(View.GONE);
			// GeoPoint takes integers in millionths of a degree: 39.915 * 1e6 gives 39915000, and
			// the cast drops anything finer.
			GeoPoint point = new GeoPoint((int) (latitude * 1e6), (int) (getIntent().getDoubleExtra("longitude", 0) * 1e6));
			// The "address" extra becomes the item's snippet; the title is left empty.
			locationOverlay.addItem(new OverlayItem(point, "", getIntent().getStringExtra("address")));
			mapController.animateTo(point);
			mapView.refresh();
		}
	}

	@Override
	public void onClick(View v) {
		// The extras use the same keys that onCreate reads, and ChatActivity reads these keys in
		// onActivityResult.
		setResult(RESULT_OK, new Intent().putExtra("latitude", lastLocation.getLatitude())
				.putExtra("longitude", lastLocation.getLongitude()).putExtra("address", lastLocation.getAddrStr()));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient is created only in locate mode, so it is null in show mode.
		if (locationClient != null)
			locationClient.stop();
	}

	public static MapController getMapController(BaiduMapActivity a) {
		return a.mapController;
	}
}

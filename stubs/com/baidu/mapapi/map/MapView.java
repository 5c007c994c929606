package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView (the map is a renderer, not rebuilt): a plain View, usable
 * from a layout or code, that draws no map; it holds its controller and overlays.
 */
public class MapView extends View {
	final MapController controller = new MapController();
	final List<ItemizedOverlay<?>> overlays = new ArrayList<ItemizedOverlay<?>>();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<ItemizedOverlay<?>> getOverlays() {
		return overlays;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
	}

	public void refresh() {
		invalidate();
	}
}

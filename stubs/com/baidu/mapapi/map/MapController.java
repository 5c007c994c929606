package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's camera controller (the map is a renderer, not rebuilt): with no map
 * drawn, zoom and centre change nothing.
 */
public class MapController {

	public void setZoom(float zoom) {
	}

	public void animateTo(GeoPoint point) {
	}
}

package com.baidu.mapapi.utils;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's coordinate converter. The stand-in map has no datum of its own,
 * so the point is returned unchanged.
 */
public class CoordinateConvert {

	public static GeoPoint fromGcjToBaidu(GeoPoint point) {
		return point;
	}
}

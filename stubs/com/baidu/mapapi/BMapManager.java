package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's engine manager (the map is a renderer, not rebuilt): init accepts
 * any key and succeeds.
 */
public class BMapManager {

	public BMapManager(Context context) {
	}

	/**
	 * The SDK checks the key with its server and reports a rejected key through the listener's
	 * onGetPermissionState; this stub ignores both the key and the listener and always returns
	 * true.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}
}

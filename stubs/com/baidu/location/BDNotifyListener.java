package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's distance-notify listener. The stand-in LocationClient takes
 * no such listener, so it is never called.
 */
public class BDNotifyListener {

	public void onNotify(BDLocation location, float distance) {
	}
}

package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's general (network / key) listener. The stand-in map needs no
 * network or key, so BMapManager never calls it.
 */
public interface MKGeneralListener {

	void onGetNetworkState(int state);

	void onGetPermissionState(int state);
}

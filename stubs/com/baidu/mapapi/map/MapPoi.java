package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's point of interest (its text is what the app shows).
 */
public class MapPoi {
	public String strText;
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption. The stand-in LocationClient uses the
 * scan span and whether an address is wanted; the GPS switch, mode and coordinate type change nothing
 * (the set position is reported as given).
 */
public class LocationClientOption {
	int scanSpan;
	boolean needAddress;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setOpenGps(boolean open) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes while started; 0 reports once. */
	public void setScanSpan(int span) {
		scanSpan = span;
	}

	public void setIsNeedAddress(boolean need) {
		needAddress = need;
	}
}

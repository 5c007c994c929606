package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix as LocationClient reports it.
 */
public class BDLocation {
	final double latitude, longitude;
	final String province, city, district, addr;

	/**
	 * Only LocationClient can build one here; Baidu's BDLocation has a public constructor.
	 */
	BDLocation(double latitude, double longitude, String province, String city, String district, String addr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
		this.district = district;
		this.addr = addr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addr;
	}
}

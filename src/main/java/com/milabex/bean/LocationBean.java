/*
 * Process-wide holder for the last known location, reached through getInstance. It keeps province,
 * city, their ids, a detailed address and the coordinates, all as strings. Setters and getters do
 * no checking or locking, so a reader sees whatever value was last written.
 */
package com.milabex.bean;

public class LocationBean {
    // 定位信息（单例）
    private static LocationBean instance = new LocationBean();

    private String province;//省份名称
    private String city;//城市名称
    private String provinceId;//省份id
    /**
     * Spelled with a capital "ID", unlike provinceId; getCityID and setCityID follow this
     * spelling.
     */
    private String cityID;//城市id
    private String address;//详细地址
    /**
     * Both coordinates are stored as text, not numbers.
     */
    private String latitude;//纬度
    private String longitude;//经度

    public static LocationBean getInstance() {
        return instance;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityID() {
        return cityID;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}

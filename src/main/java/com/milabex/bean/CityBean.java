/*
 * Serializable holder for a city and its province, with ids and names all kept as strings, so it
 * can be stored in an Intent extra or a Bundle.
 */
package com.milabex.bean;

import java.io.Serializable;

/**
 * There is no constructor with arguments, so all four fields stay null until their setters run.
 */
public class CityBean implements Serializable {
    // 城市信息
    private String cityId;//城市id
    private String cityName;//城市名称
    private String provinceId;//省份id
    private String provinceName;//省份名称

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}

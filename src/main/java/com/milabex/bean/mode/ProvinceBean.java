/*
 * Serializable province record with an id, a name, a head string that serves as its sort key, and
 * a list of CityBean entries. Getters and setters hand the stored references straight through.
 */
package com.milabex.bean.mode;

import com.milabex.bean.CityBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProvinceBean implements Serializable, Comparable<ProvinceBean> {

	private ArrayList<CityBean> list;

	private String provinceId;

	private String provinceName;

	private String provinceNameHead;

	/**
	 * Uses String.compareTo on provinceNameHead, which is case-sensitive by UTF-16 code unit, so
	 * "A" sorts before "B" and "Z" before "a". A null head on either side throws
	 * NullPointerException.
	 */
	public int compareTo(ProvinceBean bean) {
		return this.provinceNameHead.compareTo(bean.provinceNameHead);
	}

	public ArrayList<CityBean> getList() {
		return this.list;
	}

	public String getProvinceId() {
		return this.provinceId;
	}

	public String getProvinceName() {
		return this.provinceName;
	}

	public String getProvinceNameHead() {
		return this.provinceNameHead;
	}

	public void setList(ArrayList<CityBean> list) {
		this.list = list;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setProvinceNameHead(String provinceNameHead) {
		this.provinceNameHead = provinceNameHead;
	}

}

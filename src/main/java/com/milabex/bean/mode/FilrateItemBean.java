/*
 * Holds one item string and its flag, both set at construction.
 */
package com.milabex.bean.mode;

public class FilrateItemBean {

	public String item;
	public String itemFlag;

	public FilrateItemBean(String item, String flag) {
		this.item = item;
		this.itemFlag = flag;
	}
}

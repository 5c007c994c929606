/*
 * Pairs a filrate string with its list of FilrateItemBean entries.
 */
package com.milabex.bean.mode;

import java.util.ArrayList;

public class FilrateBean {
	public String filrate;
	public ArrayList<FilrateItemBean> items;

}

/*
 * Carries a result string and a respCode in public fields.
 */
package com.milabex.bean.mode;

public class ResponseBean {
	public String result;
	public String respCode;
}

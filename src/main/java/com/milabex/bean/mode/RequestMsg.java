/*
 * Reply wrapper holding a respCode, a result string and an untyped data list.
 */
package com.milabex.bean.mode;

import java.util.ArrayList;

public class RequestMsg {

	public ArrayList<?> data;

	public String respCode;

	public String result;

}

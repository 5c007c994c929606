/*
 * Serializable video record with id, text, url and approve_num strings.
 */
package com.milabex.bean.mode;

import java.io.Serializable;

public class VideoBean implements Serializable{
	public String approve_num;
	public String id;
	public String text;
	public String url;

}

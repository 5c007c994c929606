/*
 * Serializable record tying a username to its UserBean, image URL and alias through public fields.
 */
package com.milabex.bean.mode;

import com.milabex.bean.UserBean;

import java.io.Serializable;

public class UserName implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public UserBean userBean;
	public String imageUrl;
	public String username;
	public String alias;// 别名
}

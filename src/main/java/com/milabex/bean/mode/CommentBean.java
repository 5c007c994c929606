/*
 * Comment record with public fields, whose result can hold a nested list of further CommentBean
 * entries.
 */
package com.milabex.bean.mode;

import java.util.ArrayList;

public class CommentBean {
	public ArrayList<CommentBean> result;
	public String userId;
	public String userName;
	public String commentedUserId;
	public String commentId;
	public String score;
	public String comment;
	public String commentTime;

}

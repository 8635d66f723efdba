/*
 * Holds a message's type, user id, order id, shenfen and content as strings.
 */
package com.meltabex.ggwqls.bean;

public class pushinfo {
	public String type;
	public String userid;
	public String orderid;
	public String shenfen;
	public String content;
}

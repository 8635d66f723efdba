/*
 * A wide holder of order, text, money and phone strings, plus a nested list of BeanHistory
 * entries, all as public fields.
 */
package com.meltabex.ggwqls.bean;

import java.util.List;

public class BeanNormal {
	public String id;
	public String ordercode;
	public String classname;
	public String title;
	public String content;
	public String pic;
	public String paystatus;
	public String money;
	public String othertype;
	public String yue;
	public String zongshouru;
	public String usertel;
	public List<BeanHistory> list;
}

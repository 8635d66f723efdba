/*
 * Holds one record's id, title, picture, link, timestamps and admin id as strings.
 */
package com.meltabex.ggwqls.bean;

public class BeanBinnal {
	public String id;
	public String title;
	public String pic;
	public String createtime;
	public String updatetime;
	public String adminid;
	public String url;
}

/*
 * Holds one BeanDH entry: its id, two related ids and its text.
 */
package com.meltabex.ggwqls.bean;

public class BeanDH {
	public String id;
	public String weiquserid;
	public String lawyerid;
	public String content;
}

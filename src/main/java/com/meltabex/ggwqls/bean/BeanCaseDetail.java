/*
 * Holds a record's text, four picture fields and its list of BeanDH entries.
 */
package com.meltabex.ggwqls.bean;

import java.util.List;

public class BeanCaseDetail {
	public String id;
	public String content;
	public String pic1;
	public String pic2;
	public String pic3;
	public String pic4;
	public List<BeanDH> duihua;
}

/*
 * These entries are listed by GetWayFragment; being Serializable lets that list go into fragment
 * arguments.
 */
package com.meltabex.ggwqls.bean;

import java.io.Serializable;

public class BeanHistory implements Serializable {
	public String type;
	public String createtime;
	public String ordercode;
	public String jiecun;
	public String lawyermoney;
	private static final long serialVersionUID = 1L;
}

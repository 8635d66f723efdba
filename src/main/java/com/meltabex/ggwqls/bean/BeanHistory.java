package com.meltabex.ggwqls.bean;

/**
 * Response data holder; one row listed by HistoryAdapter in GetWayFragment.
 */
public class BeanHistory {
	public String type;
	public String createtime;
	public String ordercode;
	public String jiecun;
	public String lawyermoney;
}

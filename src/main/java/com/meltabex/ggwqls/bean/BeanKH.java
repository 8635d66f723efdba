/*
 * Groups two BeanKHTJ tallies with a list of BeanNormal entries.
 */
package com.meltabex.ggwqls.bean;

import java.util.List;

public class BeanKH {
	public BeanKHTJ baifenbi;
	public BeanKHTJ tongji;
	public List<BeanNormal> shuoming;
}

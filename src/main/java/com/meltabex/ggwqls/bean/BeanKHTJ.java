/*
 * Holds three values, haoping, zhongping and chaping, each as text.
 */
package com.meltabex.ggwqls.bean;

public class BeanKHTJ {
	public String haoping;
	public String zhongping;
	public String chaping;
}

/*
 * A Serializable holder of an id, title, text and picture, all as public strings.
 */
package com.meltabex.ggwqls.bean;

import java.io.Serializable;

public class BeanCla implements Serializable {

	public String id;
	public String title;
	public String content;
	public String picture;
	private static final long serialVersionUID = 1L;

}

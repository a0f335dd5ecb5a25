/*
 * Holds one home-page category entry, built in one step from its name, id, icon reference and
 * code. GridViewAdapter2 shows the name and icon and passes the id on.
 */
package com.groupfly.dyh.util;

/**
 * 首页分类栏目
 */
public class HeaderViewBean {
	private String name;
	private String id;
	private String iconRes;
	private String code;

	public HeaderViewBean(String name, String id, String iconRes, String code) {
		this.name = name;
		this.id = id;
		this.iconRes = iconRes;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getIconRes() {
		return iconRes;
	}
}

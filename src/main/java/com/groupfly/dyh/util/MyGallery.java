/*
 * A Gallery with only the constructor that layout inflation calls, so it can be declared in XML.
 */
package com.groupfly.dyh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 首页广告图
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Displays an image from a URL through the shared ImageLoader, initialising the loader with
 * default settings on first use.
 */
package com.jalririx.app.com.groupfly.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyImageLoader {

	public static void loadImg(String url, ImageView imageView, Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			// Uses the application context so that the loader, which lives for the whole process,
			// does not hold an activity.
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		imageLoader.displayImage(url, imageView);
	}
}

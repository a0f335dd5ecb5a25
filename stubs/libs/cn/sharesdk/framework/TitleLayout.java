// Stand-in for ShareSDK's TitleLayout: the title bar of its authorize page, a LinearLayout.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {

	/**
	 * Builds no children here, unlike ShareSDK's TitleLayout, which creates its own back button
	 * and title.
	 */
	public TitleLayout(Context context) {
		super(context);
	}
}

// Stand-in for ShareSDK's AuthorizeAdapter: the hooks of its authorize page (no ShareSDK page here).
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private TitleLayout mTitleLayout;

	public void setTitleView(TitleLayout titleLayout) {
		mTitleLayout = titleLayout;
	}

	public void onCreate() {
	}

	public TitleLayout getTitleLayout() {
		return mTitleLayout;
	}

	// no ShareSDK logo or pop-up animation on this page
	public void hideShareSDKLogo() {
	}

	public void disablePopUpAnimation() {
	}
}

// Stand-in for ShareSDK's AuthorizeAdapter: the hooks of its authorize page (no ShareSDK page here).
package cn.sharesdk.framework.authorize;

import cn.sharesdk.framework.TitleLayout;

public class AuthorizeAdapter {
	private TitleLayout mTitleLayout;
	private boolean mLogoHidden;
	private boolean mPopUpAnimationDisabled;

	public void setTitleView(TitleLayout titleLayout) {
		mTitleLayout = titleLayout;
	}

	public void onCreate() {
	}

	public TitleLayout getTitleLayout() {
		return mTitleLayout;
	}

	public void hideShareSDKLogo() {
		mLogoHidden = true;
	}

	public void disablePopUpAnimation() {
		mPopUpAnimationDisabled = true;
	}
}

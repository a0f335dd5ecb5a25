// Stand-in for Baidu Frontia's FrontiaAuthorization (no sign-in service here): every request answers onFailure.
package com.baidu.frontia.api;

import android.app.Activity;

public class FrontiaAuthorization {
	private static final int ERROR_NO_SERVICE = -1;
	private static final String NO_SERVICE = "没有可用的登录服务";

	public void enableSSO(String mediaType, String appKey) {
	}

	/**
	 * Fails at once, inside the call; Frontia answers only after its sign-in page.
	 */
	public void authorize(Activity activity, String mediaType, FrontiaAuthorizationListener.AuthorizationListener listener) {
		listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE);
	}

	public void getUserInfo(String mediaType, FrontiaAuthorizationListener.UserInfoListener listener) {
		listener.onFailure(ERROR_NO_SERVICE, NO_SERVICE);
	}

	public enum MediaType {
		SINAWEIBO
	}
}

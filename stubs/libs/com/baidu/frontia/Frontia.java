// Stand-in for Baidu Frontia (no sign-in service here): hands out the authorization object, keeps the current account.
package com.baidu.frontia;

import com.baidu.frontia.api.FrontiaAuthorization;

public class Frontia {
	private static final FrontiaAuthorization AUTHORIZATION = new FrontiaAuthorization();
	private static FrontiaUser sCurrentAccount;

	public static FrontiaAuthorization getAuthorization() {
		return AUTHORIZATION;
	}

	public static void setCurrentAccount(FrontiaUser account) {
		sCurrentAccount = account;
	}
}

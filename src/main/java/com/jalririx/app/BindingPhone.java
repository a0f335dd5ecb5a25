package com.jalririx.app;

/**
 * 手机号码校验
 */
public class BindingPhone {

	// 大陆手机号: 11位, 以13-19开头
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("1[3-9]\\d{9}");
	}
}

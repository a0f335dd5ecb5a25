/*
 * Holds the full URL used to fetch the hot-product list.
 */
package com.jalririx.app.com.groupfly.util;

public class Api {
	public static final String GET_HOT_PRODUCT = "http://api.shop.example/api/product2";
}

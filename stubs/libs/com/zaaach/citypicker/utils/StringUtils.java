// Replacement of zaaach CityPicker's StringUtils: the short place name shown for a located city and district.
package com.zaaach.citypicker.utils;

public class StringUtils {

	public static String extractLocation(final String city, final String district) {
		return district.contains("县") ? district.substring(0, district.length() - 1) : city.substring(0, city.length() - 1);
	}
}

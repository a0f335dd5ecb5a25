// Stand-in for AMap's AMapLocation: the city and district of a location fix, or its error code.
package com.amap.api.location;

public class AMapLocation {
	private final int mErrorCode;
	private final String mCity;
	private final String mDistrict;

	AMapLocation(int errorCode, String city, String district) {
		mErrorCode = errorCode;
		mCity = city;
		mDistrict = district;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}

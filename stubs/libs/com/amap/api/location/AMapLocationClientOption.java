// Stand-in for AMap's AMapLocationClientOption: how the client locates.
package com.amap.api.location;

public class AMapLocationClientOption {
	private AMapLocationMode mLocationMode;
	private boolean mOnceLocation;

	public void setLocationMode(AMapLocationMode locationMode) {
		mLocationMode = locationMode;
	}

	public void setOnceLocation(boolean onceLocation) {
		mOnceLocation = onceLocation;
	}

	public enum AMapLocationMode {
		Hight_Accuracy
	}
}

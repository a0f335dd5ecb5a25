// Stand-in for AMap's location client (no positioning device here): reports the city/district of system properties amap.city / amap.district, else an error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private static final int ERROR_NO_FIX = 12;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption mOption;
	private AMapLocationListener mListener;

	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		mOption = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	/**
	 * Answers once per call whatever the option says; AMap keeps locating unless onceLocation is
	 * set.
	 */
	public void startLocation() {
		String city = System.getProperty("amap.city");
		String district = System.getProperty("amap.district", "");
		final AMapLocation location = city != null
				? new AMapLocation(0, city, district) : new AMapLocation(ERROR_NO_FIX, null, null);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onLocationChanged(location);
			}
		});
	}

	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		mListener = null;
	}
}

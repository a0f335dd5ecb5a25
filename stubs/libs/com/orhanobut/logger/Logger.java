// Replacement of orhanobut's Logger: hands the message to android.util.Log.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
	private static final String TAG = "PRETTY_LOGGER";

	public static void d(String message, Object... args) {
		Log.d(TAG, args.length == 0 ? message : String.format(message, args));
	}
}

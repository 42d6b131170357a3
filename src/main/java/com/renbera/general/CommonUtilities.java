package com.renbera.general;

import android.content.Context;

public class CommonUtilities {
	/**
	 * Logs an exception with its stack trace; the context may still be null.
	 */
	public static void logException(Context context, Exception e) {
		// Logged at error level under the tag CommonUtilities, through the app's Log.
		Log.e("CommonUtilities", android.util.Log.getStackTraceString(e));
	}
}

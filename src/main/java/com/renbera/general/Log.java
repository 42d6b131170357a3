package com.renbera.general;

/**
 * The app's log, handed on to Android's.
 */
public class Log {
	/**
	 * Passes tag and message to android.util.Log unchanged.
	 */
	public static void d(String tag, String message) {
		android.util.Log.d(tag, message);
	}

	public static void i(String tag, String message) {
		android.util.Log.i(tag, message);
	}

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}

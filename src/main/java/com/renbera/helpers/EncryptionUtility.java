package com.renbera.helpers;

import android.content.Context;

/**
 * The app-wide encryption helper, set up once with the application's context.
 */
public class EncryptionUtility {
	private static EncryptionUtility instance;
	private final Context context;

	private EncryptionUtility(Context context) {
		this.context = context;
	}

	public static EncryptionUtility getInstance(Context context) {
		if (instance == null) {
			// Only the first call's context counts; later calls return the same instance.
			instance = new EncryptionUtility(context.getApplicationContext());
		}
		return instance;
	}
}

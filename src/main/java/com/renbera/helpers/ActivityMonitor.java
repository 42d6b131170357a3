package com.renbera.helpers;

import android.app.Activity;

/**
 * Watches one activity; its identifier names the screen in the device's login info.
 */
public class ActivityMonitor {
	private final Activity activity;

	public ActivityMonitor(Activity activity) {
		this.activity = activity;
	}

	public String getIdentifier() {
		// The simple class name, e.g. HomeActivity, without the package.
		return activity.getClass().getSimpleName();
	}
}

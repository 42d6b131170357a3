package com.renbera.general;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renbera.helpers.A3Notification;

/**
 * Receives push messages and posts each as a notification, with its module id when it has one.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(A3Notification.NOTIFICATION_MESSAGE);
		String moduleId = intent.getStringExtra(A3Notification.NOTIFICATION_MODULE_ID);
		// The constructor is chosen by whether the push carried a module id. The message is passed
		// on even when it is null.
		if (moduleId == null) {
			new A3Notification(context, message);
		} else {
			new A3Notification(context, message, moduleId);
		}
	}
}

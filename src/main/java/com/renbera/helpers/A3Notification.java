/*
 * Builds and posts a notification as soon as it is constructed. Both constructors first fill
 * shared fields in init. The message-only constructor then posts a notification that opens Main.
 * The module constructor also adds a "module_id" extra, which Main reads into initial_module_id
 * and forwards to the home activity. Both paths post under notification id 0, so each new
 * notification replaces the previous one. Tapping leaves it in place, and the user can swipe it
 * away.
 */
package com.renbera.helpers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renbera.general.Main;
import com.renbera.general.R;

public class A3Notification {
	
	public static final String NOTIFICATION_ID = "notification_id";
	public static final String NOTIFICATION_MESSAGE = "notification_message";
	public static final String NOTIFICATION_MODULE_ID = "notification_module_id";
	public static final String NOTIFICATION_START = "notification_start";
	public static final String NOTIFICATION_END = "notification_end";
	
	/**
	 * Shared by all instances as the small icon.
	 */
	private static int ICON = R.drawable.aireal_icon; 
	
	private Context context;
	private NotificationManager notificationManager;
	private String title;
	private String module_id;
	private String message;
	private long when;
	
	public A3Notification(Context c, String m) {
		init(c,m);
		messageOnly();
	}
	
	public A3Notification(Context c, String m, String module) {
		init(c,m);
		setModule(module);
		messageAndModule();
	}
	
	private void init(Context c, String m) {
		context = c;
		message = m;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		title = context.getString(R.string.app_name);
		// The timestamp is taken at construction and shown as the notification's time.
		when = System.currentTimeMillis();
	}
	
	// Sets module to launch when message is clicked by user
	private void setModule(String module) {
		module_id = module;
	}
	
	// Message will launch Main when it is clicked by user
	private void messageOnly() {
		Intent notificationIntent = new Intent().setClass(this.context, Main.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// PendingIntents with equal intents are matched by action, among other fields, not by
		// extras. Giving each intent a unique time-based action keeps request code 0 from reusing
		// an earlier PendingIntent and its module extra.
		notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
		
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
		
		Notification.Builder mBuilder = new Notification.Builder(this.context);
        mBuilder.setWhen(when);
        // With auto-cancel off, tapping does not remove the notification. Being not ongoing, it
        // can still be swiped away.
        mBuilder.setAutoCancel(false);
        mBuilder.setTicker(message);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setSmallIcon(ICON);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setOngoing(false);
        
        // The fixed id 0 means only one such notification is visible at a time.
        notificationManager.notify(0, mBuilder.build());
	}
	
	// Message will launch Main with module_id picked up on the other end
	private void messageAndModule() {
		Intent notificationIntent = new Intent().setClass(this.context, Main.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Main reads this key in onCreate.
		notificationIntent.putExtra("module_id", module_id);
		notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
		
		PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, notificationIntent, 0);
		
		Notification.Builder mBuilder = new Notification.Builder(this.context);
        mBuilder.setWhen(when);
        mBuilder.setAutoCancel(false);
        mBuilder.setTicker(message);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(message);
        mBuilder.setSmallIcon(ICON);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setOngoing(false);
        
        notificationManager.notify(0, mBuilder.build());
	}
	
}

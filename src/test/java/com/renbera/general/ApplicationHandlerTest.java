/*
 * Tests the app's Application class under Robolectric. It covers push registration and
 * unregistration against the test server, notifications built from a broadcast push message, and
 * the crash handler set up in attachBaseContext. It also checks the shared media player and the
 * app's declared push permission. The app and prefs fields are built again for each test, because
 * JUnit makes a new instance per test method.
 */
package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.logentries.logger.AndroidLogger;
import com.renbera.helpers.A3Notification;
import com.renbera.modules.rss.RSSActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ApplicationHandlerTest extends AppTestBase {
	/**
	 * The cast holds only while the manifest names ApplicationHandler as the application class;
	 * otherwise every test here fails while the instance is being built.
	 */
	private final ApplicationHandler app = (ApplicationHandler) RuntimeEnvironment.getApplication();
	/**
	 * These are the preferences that gcmIsRegistered reads: writing GCM_PREFS_ID here changes its
	 * answer later in the first test.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

	/**
	 * Sends a push broadcast, waits until the notification manager holds a notification, and
	 * returns the first one. Robolectric starts each test with no notifications, so index 0 is the
	 * one this push made.
	 */
	private Notification push(String message, String moduleId) throws Exception {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra(A3Notification.NOTIFICATION_MESSAGE, message);
		// With a null moduleId the extra is left out rather than put as null;
		// pushWithoutModuleStartsMainAlone depends on that.
		app.sendBroadcast(moduleId == null ? push : push.putExtra(A3Notification.NOTIFICATION_MODULE_ID, moduleId));
		idleUntil(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
	}

	@Test
	public void launchRegistersForPushAndUnregistrationUndoesIt() throws Exception {
		// Launching Main is what starts registration, so the test then waits for two things: the
		// app's stored state and the id arriving at the server.
		Robolectric.buildActivity(Main.class).setup();
		idleUntil(() -> app.gcmIsRegistered().equals(ApplicationHandler.GCM_IS_REGISTERED)
				&& server.registrationIds.contains(prefs.getString(ApplicationHandler.GCM_PREFS_ID, null)));
		// Read after the wait, so this is the id the server recorded.
		String regId = prefs.getString(ApplicationHandler.GCM_PREFS_ID, null);
		app.gcmUnregistration();
		idleUntil(() -> app.gcmIsRegistered().equals(ApplicationHandler.GCM_IS_NULL) && !server.registrationIds.contains(regId));
		// An empty stored id reads as GCM_IS_UNREGISTERED, unlike the state right after
		// unregistration, which reads as GCM_IS_NULL.
		prefs.edit().putString(ApplicationHandler.GCM_PREFS_ID, "").apply();
		assertEquals(ApplicationHandler.GCM_IS_UNREGISTERED, app.gcmIsRegistered());
	}

	@Test
	public void registrationStoresNothingWhenTheServerIsDown() throws Exception {
		// With the server down the registration request fails; the test waits for a log under tag
		// GCM and then expects nothing stored.
		server.stop();
		app.gcmRegistration();
		idleUntil(() -> !ShadowLog.getLogsForTag("GCM").isEmpty());
		assertEquals(ApplicationHandler.GCM_IS_NULL, app.gcmIsRegistered());
	}

	@Test
	public void pushWithModuleOpensThatModuleThroughMain() throws Exception {
		Notification notification = push("Service at ten", "m3");
		// The notification title is "Transformation", not the module's title; the message becomes
		// the body text.
		assertEquals("Transformation", shadowOf(notification).getContentTitle().toString());
		assertEquals("Service at ten", shadowOf(notification).getContentText().toString());
		Intent toMain = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification opens Main, and Main passes the module id on to the home screen under
		// the extra "moduleID".
		Intent toHome = LaunchTest.launch(toMain);
		assertEquals("m3", toHome.getStringExtra("moduleID"));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
		// HomeActivity given a moduleID opens that module at once, and m3 is an RSS module.
		assertEquals(RSSActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pushWithoutModuleStartsMainAlone() throws Exception {
		Intent toMain = shadowOf(push("Hello", null).contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), toMain.getComponent().getClassName());
		assertNull(toMain.getStringExtra("module_id"));
	}

	@Test
	public void uncaughtExceptionIsLoggedWithAppDetailsAndHandedOn() throws Exception {
		// A one-element array lets the lambda record the throwable it receives.
		final Throwable[] handedOn = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// The recorder must be the default before attachBaseContext runs, so that the app's
		// handler finds it and hands the exception on to it.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
		try {
			// attachBaseContext is protected, so it is called by reflection on a fresh
			// ApplicationHandler that uses the running app as its base.
			ReflectionHelpers.callInstanceMethod(new ApplicationHandler(), "attachBaseContext", ClassParameter.from(Context.class, app));
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("boom");
			});
			crashing.start();
			// The uncaught handler runs on the dying thread before it ends, so join guarantees it
			// has finished before the asserts.
			crashing.join();
		} finally {
			// Restored in finally so that later tests keep the usual handler even if a step above
			// throws.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		assertTrue(handedOn[0] instanceof IllegalStateException);
		// The crash line begins with the app's details as JSON, followed by the exception text.
		String line = new String(Files.readAllBytes(new File(app.getFilesDir(), AndroidLogger.LOG_FILE).toPath()));
		assertTrue(line, line.startsWith("Uncaught exception: {\"app_id\":\"852\",\"AppVersion\":\"25.3.0\",\"AppBuild\":1507649472,\"OSVersion\":"));
		assertTrue(line, line.contains("IllegalStateException: boom"));
	}

	@Test
	public void mediaPlayerIsSharedAndPushPermissionIsTheDeclaredOne() throws Exception {
		assertSame(ApplicationHandler.getMediaPlayer(), ApplicationHandler.getMediaPlayer());
		// The first permission the package declares must be the app's own C2D_MESSAGE permission.
		assertEquals(Manifest.permission.C2D_MESSAGE, app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).permissions[0].name);
	}
}

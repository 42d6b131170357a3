package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSupportTest extends AppTestBase {

	/**
	 * fail() throws an AssertionError, which is an Error and not an Exception, so the catch lets
	 * it through and a getLinks call that returns normally fails the test.
	 */
	private static void assertGetLinksFails() {
		try {
			AppSupport.getLinks(RuntimeEnvironment.getApplication());
			fail("getLinks should fail");
		} catch (Exception expected) {
		}
	}

	@Test
	public void configurationValuesByFieldName() throws Exception {
		assertNull(AppSupport.getStringFromDefaultSharePrefs(RuntimeEnvironment.getApplication(), "httpTransURL"));
		fetchConfiguration();
		assertEquals("http://127.0.0.1:18852/soap", AppSupport.getStringFromDefaultSharePrefs(RuntimeEnvironment.getApplication(), "httpTransURL"));
		// appID comes back wrapped as an XML element, the way ConfigurationInfo's getter returns
		// it, while the URL comes back bare.
		assertEquals("<appID>852</appID>", AppSupport.getStringFromDefaultSharePrefs(RuntimeEnvironment.getApplication(), "appID"));
		assertNull(AppSupport.getStringFromDefaultSharePrefs(RuntimeEnvironment.getApplication(), "noSuchKey"));
	}

	@Test
	public void getLinksReturnsTheAppsLinks() throws Exception {
		fetchConfiguration();
		assertEquals(Arrays.asList("http://127.0.0.1:18852/pages/visit", "http://127.0.0.1:18852/pages/give"),
				AppSupport.getLinks(RuntimeEnvironment.getApplication()).getItem());
	}

	@Test
	public void getLinksFailsWithoutConfigurationOrForAnUnknownApp() throws Exception {
		assertGetLinksFails();
		// Makes the fetched configuration name app 999 instead of 852, and getLinks must then fail
		// as well.
		server.apps.getAsJsonObject("852").getAsJsonObject("configurationInfo").addProperty("appID", "999");
		fetchConfiguration();
		assertGetLinksFails();
	}

	@Test
	public void internetErrorDialogClosesItsActivity() {
		// Way 0 presses the negative button and way 1 cancels the dialog; both must dismiss it and
		// finish the activity.
		for (int way = 0; way < 2; way++) {
			Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
			AlertDialog dialog = (AlertDialog) AppSupport.generateInternetErrorDialog(activity);
			dialog.show();
			if (way == 0) {
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			} else {
				dialog.cancel();
			}
			// Runs the main looper so that the click or cancel handlers queued there have run
			// before the check.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(!dialog.isShowing() && activity.isFinishing());
		}
	}

	@Test
	public void emptyDataDialogShowsDefaultOrGivenMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = AppSupport.generateEmptyDataDialog(activity);
		dialog.show();
		assertEquals(activity.getString(R.string.module_default_empty_query), shadowOf((AlertDialog) dialog).getMessage().toString());
		dialog = AppSupport.generateEmptyDataDialog(activity, "No events this week");
		dialog.show();
		assertEquals("No events this week", shadowOf((AlertDialog) dialog).getMessage().toString());
	}
}

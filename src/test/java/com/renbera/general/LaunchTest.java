/*
 * Tests Main, the launch screen. It shows a boot screen and a loading dialog, fetches the
 * configuration, and then picks what comes next. That can be the tile home, the horizontal home, a
 * disabled or update dialog, or a retry view when nothing can be loaded. The launch helper is
 * shared with ApplicationHandlerTest, which follows a notification's intent through Main.
 */
package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

	/** Launches Main as Android does and returns the intent of the screen it starts. */
	static Intent launch(Intent intent) throws Exception {
		// Peeking waits without taking the intent; the final get takes it, so the caller receives
		// it once.
		final Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Returns the latest alert dialog in the process once one exists, whichever activity showed
	 * it.
	 */
	private static AlertDialog launchToDialog(Main main) throws Exception {
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void launchShowsBootScreenAndLoadingThenTileHome() throws Exception {
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The footer shows the app version 25.3.0, the same version the crash log reports.
		assertEquals("Powered by  \u2022 25.3.0", ((TextView) main.findViewById(R.id.poweredByVersion)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.developmentBannerBG).getVisibility());
		// The loading dialog is up right after setup and must be dismissed once the home screen
		// starts.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(loading.isShowing());
	}

	@Test
	public void otherLayoutStylesStartHorizontalHome() throws Exception {
		// A prefLayoutStyle of "list" makes Main start the horizontal home instead of the tile
		// home.
		homeInfo().addProperty("prefLayoutStyle", "list");
		assertEquals(HomeHorizontalActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
	}

	@Test
	public void disabledAppShowsDisabledDialog() throws Exception {
		homeInfo().addProperty("prefAppStatus", "disabled");
		assertEquals("App Disabled", shadowOf(launchToDialog(Robolectric.buildActivity(Main.class).setup().get())).getTitle().toString());
	}

	@Test
	public void newerSupportedVersionAsksForUpdateWhichOpensStoreOnce() throws Exception {
		// 26.0.0 is above the app's 25.3.0, so Main asks for an update.
		homeInfo().addProperty("prefSupportedVersion", "26.0.0");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog dialog = launchToDialog(main);
		assertEquals("Update Needed", shadowOf(dialog).getTitle().toString());
		// the button ends the process: stop that here, after it has started the store
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			// The empty body allows every other action, including the setSecurityManager(null) in
			// finally.
			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Running the queued work reaches the exit, whose SecurityException is caught as
			// expected.
			shadowOf(Looper.getMainLooper()).idle();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals("market://details?id=com.renbera.transformation_852", shadowOf(main).getNextStartedActivity().getDataString());
		// A second null shows that the store intent was started only once.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void failedFetchStartsFromTheLastGoodConfiguration() throws Exception {
		// A first successful fetch leaves a saved configuration, which Main uses once the server
		// is down.
		fetchConfiguration();
		server.stop();
		assertEquals(HomeActivity.class.getName(), launch(new Intent()).getComponent().getClassName());
	}

	@Test
	public void withNothingSavedRetryShowsAfterTimeoutAndFetchesAgain() throws Exception {
		server.stop();
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		final View retryView = main.findViewById(R.id.setup_timeout_container);
		// The retry view starts invisible and only shows after the fetch times out, with no screen
		// started.
		assertEquals(View.INVISIBLE, retryView.getVisibility());
		idleUntil(() -> retryView.getVisibility() == View.VISIBLE);
		assertNull(shadowOf(main).getNextStartedActivity());
		startServer();
		// After the server is back, the retry button fetches again and reaches the tile home.
		main.findViewById(R.id.setup_timeout_retry_button).performClick();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void appIdExtraShowsAppSwappingLayout() {
		// An appID extra gives another layout: it has a drawer and no version footer.
		Main main = Robolectric.buildActivity(Main.class, new Intent().putExtra("appID", "852")).setup().get();
		assertNull(main.findViewById(R.id.poweredByVersion));
		assertTrue(main.findViewById(R.id.drawer_layout) != null);
	}

	@Test
	public void screenshotActivityShowsVersionFooter() {
		ScreenshotActivity activity = Robolectric.buildActivity(ScreenshotActivity.class).setup().get();
		assertEquals("Powered by  \u2022 25.3.0", ((TextView) activity.findViewById(R.id.poweredByVersion)).getText().toString());
	}
}

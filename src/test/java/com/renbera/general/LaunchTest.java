package com.renbera.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

	private Intent launch(ActivityController<Main> controller) throws Exception {
		final Main main = controller.setup().get();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void launchShowsBootScreenThenTileHome() throws Exception {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class);
		Main main = controller.setup().get();
		assertEquals("Powered by  \u2022 25.3.0", ((TextView) main.findViewById(R.id.poweredByVersion)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.developmentBannerBG).getVisibility());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog);
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!loading.isShowing());
	}
}

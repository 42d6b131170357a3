/*
 * Starts the app from its launcher intent and follows Main to whichever home it starts, printing
 * each screen and module and saving screenshots. NATIVE graphics mode makes Robolectric draw real
 * pixels, so the saved images show the layout. Each screen is rendered at a fixed 480 by 800
 * pixels.
 */
package com.renbera.general;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does (not a test; see README): the server stand-in with its data, then
 * Main from the launcher, followed to the home screen it starts. Prints each screen and the home's
 * modules, and saves target/boot.png and target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	private static void show(Activity screen, String png) throws Exception {
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
		View view = screen.getWindow().getDecorView();
		// Measuring at exactly 480 by 800 and laying out at that size makes the view fill the
		// bitmap, whatever size the window had.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so a target folder must exist there; PNG
		// is lossless, and the quality value 100 does not change it.
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png);
	}

	@Test
	public void start() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final Main main = Robolectric.buildActivity(Main.class, launcher).setup().get();
		show(main, "target/boot.png");
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent next = shadowOf(main).getNextStartedActivity();
		// asSubclass throws ClassCastException if Main starts a screen outside HomeActivity's
		// class tree.
		HomeActivity home = (HomeActivity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(HomeActivity.class), next).setup().get();
		show(home, "target/home.png");
		for (MyModule m : home.modules) {
			System.out.println("  module: " + m.getModuleTitle() + " (" + m.getModuleType() + ")");
		}
	}
}

package com.renbera.general;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

/**
 * Base of the app's drawer screens: holds the context and the layout's drawer.
 */
public class A3BannerNotificationActivity extends Activity {
	protected Context context;
	protected DrawerLayout mDrawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Null unless a content view holding R.id.drawer_layout is already set when this runs.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	}
}

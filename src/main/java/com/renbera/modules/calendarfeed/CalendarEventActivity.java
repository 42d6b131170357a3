/*
 * A module screen titled by the TITLE extra that loads the page whose URL the CONFIG_FEED_URL
 * extra carries.
 */
package com.renbera.modules.calendarfeed;

import com.renbera.modules.ccb.ModuleActivity;

public class CalendarEventActivity extends ModuleActivity {
	public static final String CONFIG_FEED_URL = "com.renbera.modules.calendarfeed.config_feed_url";

	public CalendarEventActivity() {
		super(ModuleActivity.TITLE, CONFIG_FEED_URL);
	}
}

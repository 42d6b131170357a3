/*
 * A module screen that reads its title from its own calendarfeed title key, not TITLE, and loads
 * the CONFIG_RAW_URL extra.
 */
package com.renbera.modules.calendarfeed;

import com.renbera.modules.ccb.ModuleActivity;

public class CalendarFeedActivity extends ModuleActivity {
	public static final String CONFIG_RAW_URL = "com.renbera.modules.calendarfeed.config_raw_url";

	public CalendarFeedActivity() {
		super("com.renbera.modules.calendarfeed.title", CONFIG_RAW_URL);
	}
}

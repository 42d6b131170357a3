/*
 * A module screen titled by TITLE that loads the page at the FEED_URL extra; IS_VISUAL_FEED is one
 * more extra key.
 */
package com.renbera.modules.rss;

import com.renbera.modules.ccb.ModuleActivity;

public class RSSActivity extends ModuleActivity {
	public static final String FEED_URL = "com.renbera.modules.rss.feed_url";
	public static final String IS_VISUAL_FEED = "com.renbera.modules.rss.is_visual_feed";

	public RSSActivity() {
		super(ModuleActivity.TITLE, FEED_URL);
	}
}

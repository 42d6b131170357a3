/*
 * A module screen that reads its title and feed URL from its own videofeed extra keys.
 */
package com.renbera.modules.videofeed;

import com.renbera.modules.ccb.ModuleActivity;

public class VideoFeedActivity extends ModuleActivity {
	public VideoFeedActivity() {
		super("com.renbera.modules.videofeed.title", "com.renbera.modules.videofeed.feedurl");
	}
}

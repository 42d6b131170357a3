/*
 * A module screen titled by TITLE that loads the URL from its expandedvideo configurl extra.
 */
package com.renbera.modules.expandedvideo;

import com.renbera.modules.ccb.ModuleActivity;

public class ExpandedVideoActivity extends ModuleActivity {
	public ExpandedVideoActivity() {
		super(ModuleActivity.TITLE, "com.renbera.modules.expandedvideo.configurl");
	}
}

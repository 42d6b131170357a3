/*
 * A module screen titled by TITLE that shows the page at its configurl extra.
 */
package com.renbera.modules.contentonly;

import com.renbera.modules.ccb.ModuleActivity;

public class ContentOnlyActivity extends ModuleActivity {
	public ContentOnlyActivity() {
		super(ModuleActivity.TITLE, "com.aware3.contentonly.configurl");
	}
}

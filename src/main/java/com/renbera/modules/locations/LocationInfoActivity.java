/*
 * A module screen titled by TITLE that loads the URL from its locationinfo configurl extra.
 */
package com.renbera.modules.locations;

import com.renbera.modules.ccb.ModuleActivity;

public class LocationInfoActivity extends ModuleActivity {
	public LocationInfoActivity() {
		super(ModuleActivity.TITLE, "com.renbera.modules.locationinfo.configurl");
	}
}

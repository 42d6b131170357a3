/*
 * A module screen showing the page at the URL in the CHECKIN_CONFIG_URI extra.
 */
package com.renbera.modules.checkin;

import com.renbera.modules.ccb.ModuleActivity;

public class CheckinActivity extends ModuleActivity {
	public CheckinActivity() {
		super(ModuleActivity.TITLE, "CHECKIN_CONFIG_URI");
	}
}

/*
 * A module screen titled by TITLE that loads the URL from its modulepage configurl extra.
 */
package com.renbera.modules.modulepage;

import com.renbera.modules.ccb.ModuleActivity;

public class ModulePageActivity extends ModuleActivity {
	public ModulePageActivity() {
		super(ModuleActivity.TITLE, "com.renbera.modules.modulepage.configurl");
	}
}

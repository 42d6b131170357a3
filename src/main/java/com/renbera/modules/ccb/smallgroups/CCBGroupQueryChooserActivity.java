/*
 * A module screen with only the base behaviour: a title from TITLE and no content.
 */
package com.renbera.modules.ccb.smallgroups;

import com.renbera.modules.ccb.ModuleActivity;

public class CCBGroupQueryChooserActivity extends ModuleActivity {
}

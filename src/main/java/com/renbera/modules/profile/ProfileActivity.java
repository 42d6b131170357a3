/*
 * A module screen using ModuleActivity unchanged: a title from TITLE and no content.
 */
package com.renbera.modules.profile;

import com.renbera.modules.ccb.ModuleActivity;

public class ProfileActivity extends ModuleActivity {
}

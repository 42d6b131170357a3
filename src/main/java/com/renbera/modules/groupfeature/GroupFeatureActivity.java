/*
 * A module screen with ModuleActivity's defaults: title from TITLE, no page shown.
 */
package com.renbera.modules.groupfeature;

import com.renbera.modules.ccb.ModuleActivity;

public class GroupFeatureActivity extends ModuleActivity {
}

/*
 * A module screen with ModuleActivity's defaults: a TITLE-extra title and no page.
 */
package com.renbera.modules.ccb.calendar;

import com.renbera.modules.ccb.ModuleActivity;

public class CCBCalendarActivity extends ModuleActivity {
}

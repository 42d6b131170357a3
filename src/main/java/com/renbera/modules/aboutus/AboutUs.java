/*
 * A module screen with ModuleActivity's defaults: its title comes from the TITLE extra and it
 * shows no page.
 */
package com.renbera.modules.aboutus;

import com.renbera.modules.ccb.ModuleActivity;

public class AboutUs extends ModuleActivity {
}

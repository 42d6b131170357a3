/*
 * A module screen with only the base defaults: a TITLE-extra title and no page.
 */
package com.renbera.modules.notifications;

import com.renbera.modules.ccb.ModuleActivity;

public class NotificationsActivity extends ModuleActivity {
}

/*
 * A module screen that keeps ModuleActivity's defaults: a TITLE title and no page.
 */
package com.renbera.modules.chat;

import com.renbera.modules.ccb.ModuleActivity;

public class ChatChannelActivity extends ModuleActivity {
}

/*
 * A module screen that takes its title from the TITLE extra and loads the URL in the CONFIG_URL
 * extra; the other three constants are further extra keys.
 */
package com.renbera.modules.audio;

import com.renbera.modules.ccb.ModuleActivity;

public class AudioActivity extends ModuleActivity {
	public static final String CONFIG_URL = "com.renbera.modules.audio.config_url";
	public static final String IS_PODCAST = "com.renbera.modules.audio.is_podcast";
	public static final String JUMP_TO_DETAILS = "com.renbera.modules.audio.jump_to_details";
	public static final String AUDIO_MODULE_ID = "com.renbera.modules.audio.module_id";

	public AudioActivity() {
		super(ModuleActivity.TITLE, CONFIG_URL);
	}
}

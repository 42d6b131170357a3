package com.renbera.configuration;

import com.renbera.general.MyModule;

import java.util.List;

/**
 * The home screen's part of the configuration: app status, supported version, layout style,
 * notification headers, chat switch and the modules the home screen lists.
 */
public class HomeInfo {
	/**
	 * Field names are the JSON keys Gson reads, so renaming one drops that value.
	 */
	private String prefAppStatus;
	private String prefSupportedVersion;
	private String prefLayoutStyle;
	private String notification_header;
	private String notification_header_wide;
	/**
	 * False when the configuration leaves the key out.
	 */
	private boolean chat_enabled;
	/**
	 * Null when the configuration has no modules; HomeActivity checks for that.
	 */
	private List<MyModule> modules;

	public String getPrefAppStatus() {
		return prefAppStatus;
	}

	public String getPrefSupportedVersion() {
		return prefSupportedVersion;
	}

	public String getPrefLayoutStyle() {
		return prefLayoutStyle;
	}

	public String getNotification_header() {
		return notification_header;
	}

	public String getNotification_header_wide() {
		return notification_header_wide;
	}

	public boolean isChat_enabled() {
		return chat_enabled;
	}

	public List<MyModule> getModules() {
		return modules;
	}
}

/*
 * A module screen that takes its title and page URL from the webview extras.
 */
package com.renbera.modules.webview;

import com.renbera.modules.ccb.ModuleActivity;

public class InternalWebview extends ModuleActivity {
	public InternalWebview() {
		super("com.renbera.webview.title", "com.renbera.webview.uri");
	}
}

package com.renbera.modules.ccb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.renbera.general.MyModule;

/**
 * Base of the module screens: titles itself with the title extra it is handed and, when handed
 * the URL of its content, shows what that URL serves.
 */
public class ModuleActivity extends Activity {
	public static final String TITLE = "com.aware3.module.title";
	public static final String MODULE_ID = "com.aware3.module.module_id";

	private final String titleKey;
	private final String contentUrlKey;

	public ModuleActivity() {
		// No content URL key, so only the title is applied.
		this(TITLE, null);
	}

	protected ModuleActivity(String titleKey, String contentUrlKey) {
		this.titleKey = titleKey;
		this.contentUrlKey = contentUrlKey;
	}

	/**
	 * Fills only TITLE and MODULE_ID. Screens with their own title key, such as
	 * CalendarFeedActivity, get no title from it.
	 */
	public static void addIntentExtras(Intent i, MyModule m) {
		i.putExtra(TITLE, m.getModuleTitle());
		i.putExtra(MODULE_ID, m.getModuleId());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(titleKey);
		if (title != null) {
			setTitle(title);
		}
		// A screen without a content key, or an intent without that extra, keeps whatever view it
		// sets itself.
		String contentUrl = contentUrlKey == null ? null : getIntent().getStringExtra(contentUrlKey);
		if (contentUrl != null) {
			WebView webView = new WebView(this);
			setContentView(webView);
			webView.loadUrl(contentUrl);
		}
	}
}

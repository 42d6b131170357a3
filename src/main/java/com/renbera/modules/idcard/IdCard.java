/*
 * Shows the ID card's two texts, welcome first and then created, from intent extras in one
 * vertical column; its title comes from its own title key rather than TITLE.
 */
package com.renbera.modules.idcard;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbera.modules.ccb.ModuleActivity;

/**
 * The ID card module's screen: its welcome and created copy.
 */
public class IdCard extends ModuleActivity {
	public IdCard() {
		// There is no content URL key, so ModuleActivity adds no WebView and this layout is the
		// only content.
		super("com.renbera.modules.idcard.title", null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout copy = new LinearLayout(this);
		copy.setOrientation(LinearLayout.VERTICAL);
		for (String key : new String[] { "com.renbera.modules.idcard.welcome", "com.renbera.modules.idcard.created" }) {
			TextView text = new TextView(this);
			text.setText(getIntent().getStringExtra(key));
			copy.addView(text);
		}
		setContentView(copy);
	}
}

/*
 * Shows the boot screen layout with its version footer and nothing else: no configuration fetch,
 * dialogs or retry handling. The footer code repeats Main's, so the hard-coded version string here
 * has to change together with Main's.
 */
package com.renbera.general;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.renbera.helpers.DotVersion;

public class ScreenshotActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bootscreen_layout);
		setVersionFooter();
	}

	private void setVersionFooter() {
		try {
			DotVersion a3Version = new DotVersion("25.3.0");
			TextView poweredByTextView = (TextView) findViewById(R.id.poweredByVersion);
			if (!a3Version.getVersion().equals("")) {
				poweredByTextView.setText(getString(R.string.poweredByAware3NoVersion) + "  \u2022 " + a3Version.getVersion());
			} else {
				poweredByTextView.setText(getString(R.string.poweredByAware3NoVersion));
			}
		} catch (Exception e) {
			CommonUtilities.logException(this, e);
		}
	}
}

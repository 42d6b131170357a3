package com.renbera.general;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's loading dialog; shown through ProgressDialog's show(...).
 */
public class MyProgressDialog extends ProgressDialog {
	/**
	 * Only passes the context on, so it behaves as a plain ProgressDialog.
	 */
	public MyProgressDialog(Context context) {
		super(context);
	}
}

/*
 * Boots the app. onCreate reads the launching module id, creates a ConfigurationManager with its
 * completion callback, records the package name and version, shows a boot or setup layout and asks
 * the application object to register via gcmRegistration. Each onResume starts a configuration
 * fetch under a loading dialog and a 15 second timeout. When the fetch reports back,
 * checkAppStatus and then checkVersionNumber choose between a disabled dialog, an update dialog or
 * one of two home activities. Every dialog is built on demand in onCreateDialog from the integer
 * codes declared at the top.
 */
package com.renbera.general;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbera.configuration.ConfigurationFetchCompletion;
import com.renbera.configuration.ConfigurationManager;
import com.renbera.configuration.HomeInfo;
import com.renbera.helpers.ActivityMonitor;
import com.renbera.helpers.DotVersion;
import com.renbera.helpers.EncryptionUtility;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends A3BannerNotificationActivity {

	// When started with an "appID" extra, a separate setup layout is shown instead of the boot screen.

	public static String VERSION_NAME; 
	/**
	 * Filled from the package info by setVersionCodes during onCreate. Being static, they stay
	 * null until a Main has been created and are shared by all instances.
	 */
	public static Integer VERSION_CODE;
	/**
	 * Read from the "module_id" extra, the key A3Notification writes. It is passed on under the
	 * different key "moduleID" when a home activity starts, and stays null when the extra is
	 * absent.
	 */
	public String initial_module_id;
	/* Dialog Codes */
	public static final int APP_STATUS_TRIGGERED = 1;
	/**
	 * These codes are the ids passed to showDialog and dismissDialog, and onCreateDialog switches
	 * on them, so each must stay distinct.
	 */
	public static final int APP_UPDATE_NEEDED = 2;
	public static final int DIALOG_REINSTALL_APP = 721;
	public static final int DIALOG_INTERNET_ERROR = 561;
	public static final int DIALOG_INTERNET_LOADING = 314;

	private ConfigurationManager configurationManager;
	private ConfigurationFetchCompletion configurationFetchCompletion; 
	private View setupTimedOutView;
	/**
	 * Replaced on every retrieveSetup and cancelled by the success callback.
	 */
	private Timer fetchTimeout;
	/**
	 * Builds the store link in the update dialog. It stays null if the package lookup in onCreate
	 * fails.
	 */
	public String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent i = getIntent();
		if (i.hasExtra("module_id"))
			initial_module_id = i.getStringExtra("module_id");

		ActivityMonitor monitor = new ActivityMonitor(this);
		EncryptionUtility.getInstance(getApplicationContext());

		configurationManager = new ConfigurationManager(getApplicationContext());
		configurationFetchCompletion = new ConfigurationFetchCompletion() {

			@Override
			public void configurationFetchSuccessful() {
				// Cancelling here keeps the retry view hidden after a good fetch. A failed fetch
				// leaves the timer running.
				fetchTimeout.cancel();
				checkAppStatus();
			}

			@Override
			public void configurationFetchFailed() {
				checkAppStatus();
			}

			@Override
			public void configurationFetchPresentDialog(int dialogNumber) {
				try {
					// dismissDialog throws IllegalArgumentException for an id that was never
					// shown, so that case is only logged.
					dismissDialog(dialogNumber);
				}
				catch (IllegalArgumentException e) { CommonUtilities.logException(context, e); }
			}
		};

		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.getPackageName(), 0);
			packageName = info.packageName;
			configurationManager.setPackageName(info.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			CommonUtilities.logException(context, e);
		}

		// The ActivityMonitor is used only for this identifier and is not kept after onCreate.
		configurationManager.configureLoginInfo(getContentResolver(), monitor.getIdentifier());
		setVersionCodes();
		// Sets the layout and finds its views before super.onCreate runs.
		showLoadingScreen();
		gcmRegistration();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Locked closed so the navigation drawer cannot be swiped open on this screen.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	private void setVersionCodes() {
		try {
			PackageManager manager = getPackageManager();
			// A null manager leaves both version fields unset.
			if (manager != null) { 
				PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
				VERSION_CODE = info.versionCode;
				VERSION_NAME = info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			CommonUtilities.logException(context, e);
		}         
	}

	@Override
	protected void onResume() {
		// onResume also follows the first onCreate, so this starts the first fetch as well as a
		// fresh one on every return to the foreground.
		retrieveSetup();
		gcmRegistration();
		super.onResume();
	}

	private Runnable retryRunnable = new Runnable() {
		@Override
		public void run() {
			// Not present on the app swapping setup layout
			if (setupTimedOutView != null) {
				setupTimedOutView.setVisibility(View.VISIBLE);
			}

			try {
				// Same guarded dismiss as in the completion callback.
				dismissDialog(DIALOG_INTERNET_LOADING);
			}
			catch (IllegalArgumentException e) {
				CommonUtilities.logException(context, e);
			}
		}
	}; 


	private void retrieveSetup() {
		showDialog(DIALOG_INTERNET_LOADING);
		// The fetch and the 15 second timer start together; a new fetch replaces the previous
		// timer and a successful fetch cancels it, so only a failed fetch or one still pending after
		// 15 seconds reveals the retry view and dismisses the loading dialog.
		if (fetchTimeout != null)
			fetchTimeout.cancel();
		configurationManager.fetchConfiguration(configurationFetchCompletion);

		fetchTimeout = new Timer();
		fetchTimeout.schedule(new TimerTask() {
			@Override
			public void run() {
				setupTimedOut();
			}       
		},  15000L);

	}

	private void setupTimedOut() {
		// The Timer fires on its own background thread, so the view and dialog changes are posted
		// to the UI thread.
		runOnUiThread(retryRunnable);
	}

	private void gcmRegistration() {
		ApplicationHandler app = (ApplicationHandler) getApplication();
		// Registration is requested only when the application reports one of these two states.
		if (app.gcmIsRegistered().equals(ApplicationHandler.GCM_IS_NULL) || app.gcmIsRegistered().equals(ApplicationHandler.GCM_IS_REGISTERED))
			app.gcmRegistration();
	}
	
	//Swappable App Integration 
	private void showLoadingScreen() {
		final Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("appID")) {
			setContentView(R.layout.app_swapping_setup_layout);
		}
		else {
			setContentView(R.layout.bootscreen_layout);
			// Only the boot screen layout has the retry container and button.
			setupTimedOutView = findViewById(R.id.setup_timeout_container);
			ImageButton retryButton = (ImageButton)findViewById(R.id.setup_timeout_retry_button);
			retryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// retrieveSetup already shows the loading dialog and restarts the timer. The
					// retry view is hidden until the next timeout.
					retrieveSetup();
					setupTimedOutView.setVisibility(View.INVISIBLE);
					showDialog(DIALOG_INTERNET_LOADING);
				}
			});

			setVersionFooter();
			showDevelopmentBannerIfDev();
		}
	}
	
	private void showDevelopmentBannerIfDev() {
		// The three banner views are made visible only when R.bool.inDev is true; otherwise they
		// keep the state the layout gives them.
		final boolean isDev = getResources().getBoolean(R.bool.inDev);
		if (isDev) {
			final View developmentBannerBackground = findViewById(R.id.developmentBannerBG);
			final TextView developmentBannerTopTextView = (TextView) findViewById(R.id.developmentBannerTop);
			final TextView developmentBannerBottomTextView = (TextView) findViewById(R.id.developmentBannerBottom);
			developmentBannerBackground.setVisibility(View.VISIBLE);
			developmentBannerTopTextView.setVisibility(View.VISIBLE);
			developmentBannerBottomTextView.setVisibility(View.VISIBLE);
		}
	}
	
	private void setVersionFooter() {
		try {
			// checkVersionNumber compares the server's supported version against this same
			// literal, so the two must be changed together.
			DotVersion a3Version = new DotVersion("25.3.0");
			TextView poweredByTextView = (TextView) findViewById(R.id.poweredByVersion);
			// With getVersion returning "25.3.0", the footer reads the string resource, two
			// spaces, a bullet and "25.3.0". An empty version shows the resource alone.
			if (!a3Version.getVersion().equals("")) {
				poweredByTextView.setText(getString(R.string.poweredByAware3NoVersion) + "  \u2022 " + a3Version.getVersion());
			} else {
				poweredByTextView.setText(getString(R.string.poweredByAware3NoVersion));
			}
		} catch (Exception e) {
			CommonUtilities.logException(context, e);
		}
	}

	/* Local Functions */
	private void checkAppStatus() {
		String prefAppStatus = null;
		HomeInfo homeInfo = ConfigurationManager.getInstance(this).getHomeInfo();
		if (homeInfo != null && homeInfo.getPrefAppStatus() != null) {
			prefAppStatus = homeInfo.getPrefAppStatus();
		}
		// No status, an empty one or the literal "Empty" all mean the app may run, and the version
		// check follows. Any other text shows the disabled dialog.
		if (prefAppStatus == null || prefAppStatus.isEmpty() || prefAppStatus.contentEquals("Empty")) {
			checkVersionNumber();
		} else {
			showDialog(APP_STATUS_TRIGGERED);
		}
	}

	private void checkVersionNumber() {
		// With no HomeInfo this method does nothing, and the loading dialog is left as it is.
		if(ConfigurationManager.getInstance(this).getHomeInfo() != null) {
			DotVersion supportedVersion = new DotVersion(ConfigurationManager.getInstance(this).getHomeInfo().getPrefSupportedVersion());
			DotVersion a3Version = new DotVersion("25.3.0");
			// Only a compareTo result of exactly 1 asks for an update. Any other result goes on to
			// a home screen.
			if (supportedVersion.compareTo(a3Version) == 1) {
				 // No dialog is shown on an activity that is already finishing.
				 if (!isFinishing()) {
					 showDialog(APP_UPDATE_NEEDED, null);
				 }
			} else {
				Intent i = null;
				String layoutStyle = ConfigurationManager.getInstance(this).getHomeInfo().getPrefLayoutStyle();
				// "tile" and "tile-full" open HomeActivity, and every other style opens
				// HomeHorizontalActivity.
				if (layoutStyle.equals("tile") || layoutStyle.equals("tile-full"))
					i = new Intent(Main.this, HomeActivity.class);
				else
					i = new Intent(Main.this, HomeHorizontalActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				if (initial_module_id != null)
					i.putExtra("moduleID", initial_module_id);
				// Main is not finished here.
				startActivity(i);
				return;
			}
		}
	}

	/* Dialog Presentation */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch(id) {

		case DIALOG_INTERNET_ERROR: {
			builder.setTitle("Connection Error");
			builder.setMessage("Please check your network connection and try again.");
			builder.setNegativeButton(R.string.error_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					// Both the OK button and cancelling end Main.
					Main.this.finish();
				}
			});
			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					dialogInterface.dismiss();
					Main.this.finish();

				}
			});
			dialog = builder.create();
			break;
		}

		case APP_STATUS_TRIGGERED: {
			builder.setMessage("This app has been disabled. Please check back soon!");
			builder.setTitle("App Disabled");
			// Not cancelable, so back cannot dismiss it. Ok ends the whole process.
			builder.setCancelable(false);
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					System.exit(0); 
				}
			});
			dialog = builder.create();
			break;
		}

		case APP_UPDATE_NEEDED: {
			builder.setMessage("This app is out of date. Please update it in the Marketplace.");
			builder.setTitle("Update Needed");
			builder.setCancelable(false);
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					System.exit(0); 
				}
			});
			builder.setPositiveButton("Update",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Opens the store listing for this package. After that the dialog closes and
					// the process exits, as it does on Cancel.
					final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName));
					startActivity(viewIntent);
					dialog.dismiss();
					System.exit(0); 
				}
			});
			dialog = builder.create();
			break;
		}

		case DIALOG_INTERNET_LOADING: {
			dialog = MyProgressDialog.show(this, "", "", false, false);
			break;
		}

		default:
			// Ids with no case, DIALOG_REINSTALL_APP among them, yield null.
			dialog = null;
			break;
		}
		return dialog;
	}
}

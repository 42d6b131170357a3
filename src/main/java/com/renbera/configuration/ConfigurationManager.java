/*
 * Fetches the app's configuration JSON over HTTP on a background thread and stores the raw text in
 * a private preferences file, which load() parses again with Gson on every read. Instances hold no
 * configuration of their own: getInstance makes a new one on each call, and all of them share the
 * same preferences file. The fetch's device parameter is empty until configureLoginInfo has stored
 * a device number, and getConfigurationInfo copies that stored number into its result.
 */
package com.renbera.configuration;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.gson.Gson;
import com.renbera.general.CommonUtilities;
import com.renbera.general.Main;
import com.renbera.general.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the app's configuration from the app's server and keeps the last good one in the
 * preferences, where every instance reads it; a failed fetch leaves it in place.
 */
public class ConfigurationManager {
	private static final String PREFS_NAME = "configuration";
	private static final String PREF_CONFIGURATION = "configuration";
	private static final String PREF_DEV_NUM = "devNum";

	private final Context context;
	private final SharedPreferences prefs;
	private String packageName;

	/**
	 * Gson target for the whole stored JSON: its top-level keys configurationInfo and homeInfo
	 * fill these two fields.
	 */
	private static class Configuration {
		ConfigurationInfo configurationInfo;
		HomeInfo homeInfo;
	}

	public ConfigurationManager(Context context) {
		this.context = context.getApplicationContext();
		this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static ConfigurationManager getInstance(Context context) {
		return new ConfigurationManager(context);
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void configureLoginInfo(ContentResolver resolver, String identifier) {
		String deviceId = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		// The device number is the ANDROID_ID and the identifier joined by a dash, so an
		// identifier of "HomeActivity" gives "<ANDROID_ID>-HomeActivity".
		prefs.edit().putString(PREF_DEV_NUM, deviceId + "-" + identifier).apply();
	}

	public void fetchConfiguration(final ConfigurationFetchCompletion completion) {
		// The URL is built on the calling thread, so packageName and the device number are taken
		// when the fetch starts, not when it runs.
		final String url = context.getString(R.string.serverURL) + "configuration/" + context.getString(R.string.appID)
				+ "?package=" + Uri.encode(packageName) + "&device=" + Uri.encode(prefs.getString(PREF_DEV_NUM, ""));
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Any status other than 200 counts as a failure and leaves the stored
					// configuration untouched.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return false;
					}
					try (InputStream in = connection.getInputStream()) {
						// The \A delimiter makes next() return the whole stream as one token; an
						// empty body throws NoSuchElementException, which the catch below turns
						// into a failure.
						String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
						// The parse is only a check: JSON that Gson rejects throws before the
						// store, so it does not replace the last good configuration.
						new Gson().fromJson(json, Configuration.class);
						prefs.edit().putString(PREF_CONFIGURATION, json).apply();
					}
					return true;
				} catch (Exception e) {
					CommonUtilities.logException(context, e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean fetched) {
				// This runs on the main thread, and the loading dialog number is passed before
				// either outcome callback, on success and on failure alike.
				completion.configurationFetchPresentDialog(Main.DIALOG_INTERNET_LOADING);
				if (fetched) {
					completion.configurationFetchSuccessful();
				} else {
					completion.configurationFetchFailed();
				}
			}
		}.execute();
	}

	private Configuration load() {
		String json = prefs.getString(PREF_CONFIGURATION, null);
		return json == null ? null : new Gson().fromJson(json, Configuration.class);
	}

	public ConfigurationInfo getConfigurationInfo() {
		Configuration configuration = load();
		if (configuration == null) {
			return null;
		}
		// The device number comes from the preferences and overrides any devNum in the fetched
		// JSON; ConfigurationInfo then wraps it as an element.
		configuration.configurationInfo.devNum = prefs.getString(PREF_DEV_NUM, null);
		return configuration.configurationInfo;
	}

	public HomeInfo getHomeInfo() {
		Configuration configuration = load();
		return configuration == null ? null : configuration.homeInfo;
	}
}

/*
 * Sends a device's push registration id to the server as a form POST to serverURL plus "register"
 * or "unregister"; any status other than 200 becomes an IOException.
 */
package com.renbera.general;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells the app's server which push registration id this device has.
 */
public class ServerUtilities {
	public static void register(Context context, String regId) throws IOException {
		post(context, "register", regId);
	}

	public static void unregister(Context context, String regId) throws IOException {
		post(context, "unregister", regId);
	}

	private static void post(Context context, String action, String regId) throws IOException {
		// This opens a network connection, so Android requires the call to be made off the main
		// thread.
		HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.serverURL) + action).openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("regId=" + Uri.encode(regId)).getBytes("UTF-8"));
		}
		// Reading the response code completes the request and waits for the server's answer.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("The server refused to " + action + ": HTTP " + connection.getResponseCode());
		}
	}
}

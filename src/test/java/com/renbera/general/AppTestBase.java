package com.renbera.general;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import com.google.gson.JsonObject;
import com.renbera.configuration.ConfigurationFetchCompletion;
import com.renbera.configuration.ConfigurationManager;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in for each test, and waits on work that finishes off the main thread. */
public abstract class AppTestBase {
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		// A fresh server for each test, so edits to server.apps do not carry over.
		server = new AppServer();
	}

	/** The server stand-in's home configuration of this app. */
	protected JsonObject homeInfo() {
		// Editing this object in place changes what the next fetch returns.
		return server.apps.getAsJsonObject("852").getAsJsonObject("homeInfo");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Fetches the configuration as Main does, and waits for the fetch to finish. */
	protected static void fetchConfiguration() throws Exception {
		// An array so the anonymous callbacks can write to it.
		final boolean[] done = new boolean[1];
		new ConfigurationManager(RuntimeEnvironment.getApplication()).fetchConfiguration(new ConfigurationFetchCompletion() {
			@Override
			public void configurationFetchSuccessful() {
				done[0] = true;
			}

			@Override
			public void configurationFetchFailed() {
				// Failure also ends the wait. Tests check what was stored, not which callback ran.
				done[0] = true;
			}

			@Override
			public void configurationFetchPresentDialog(int dialogNumber) {
			}
		});
		// The fetch reports through the main looper, so the looper has to be idled until it does.
		idleUntil(() -> done[0]);
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			// Fails the test instead of hanging when the condition never holds.
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// The short sleep gives the background fetch time to finish between idles.
			Thread.sleep(20);
		}
	}
}

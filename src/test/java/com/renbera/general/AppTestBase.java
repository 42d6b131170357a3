package com.renbera.general;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

/** Starts the server stand-in for each test, and waits on work that finishes off the main thread. */
public abstract class AppTestBase {
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = new AppServer();
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds, for at most 20 s. */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}

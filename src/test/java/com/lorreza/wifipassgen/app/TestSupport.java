/*
 * Shared helpers for the Robolectric tests. startAdServer must run before any ad load so the app's
 * requests reach a server, idleUntil pumps the main looper so queued callbacks run, and prefs and
 * text read back the app's state.
 */
package com.lorreza.wifipassgen.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;

import java.net.URI;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

public class TestSupport {

	/**
	 * Starts the stand-in ad server of stubs/ once per JVM, at the address of the "lorvera.server"
	 * property that the build sets.
	 */
	public static void startAdServer() throws Exception {
		// The property marks the server as started for the whole JVM, so later setUp calls don't
		// bind the same port again, which would throw.
		if (System.getProperty("adserver.started") == null) {
			AdServer.start(URI.create(System.getProperty("lorvera.server")).getPort(), Paths.get("stubs/adserver"));
			System.setProperty("adserver.started", "true");
		}
	}

	/**
	 * Runs the main looper, where Volley delivers its answers, until the condition holds or 10 s
	 * have passed.
	 */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s limit; on timeout it returns quietly and leaves the
		// failure to the caller's assertion.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static SharedPreferences prefs() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}

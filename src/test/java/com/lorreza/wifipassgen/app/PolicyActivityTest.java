/*
 * Launches PolicyActivity with the launcher intent and checks the first-run policy screen and what
 * accepting it stores. It also checks when an accepted policy is skipped and where the screen's
 * two links lead.
 */
package com.lorreza.wifipassgen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

	/**
	 * Starts the app from its launcher, as the README's start command does, and prints what the
	 * first screen shows after its one-second loading bar.
	 */
	public static Activity launch() throws Exception {
		TestSupport.startAdServer();
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(PolicyActivity.class, launcher).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pbLoading).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	@Test
	public void firstLaunchShowsThePolicyAndAcceptOpensTheList() throws Exception {
		Activity activity = launch();
		int[] ids = {R.id.tvAppTitle, R.id.tvAppPackage, R.id.tv01, R.id.tv02, R.id.tv03, R.id.tv04, R.id.tv05, R.id.tv06};
		for (int id : ids) {
			// The texts are printed for a person to read; only three of them are asserted below.
			System.out.println(TestSupport.text(activity, id));
		}
		assertEquals("Wi-Fi Password Generator", TestSupport.text(activity, R.id.tvAppTitle));
		assertEquals("com.lorreza.wifipassgen.app", TestSupport.text(activity, R.id.tvAppPackage));
		assertEquals("Privacy policy", TestSupport.text(activity, R.id.tv01));

		// Accepting stores the flag and a non-empty date, starts MainActivity, and finishes the
		// policy screen.
		activity.findViewById(R.id.btnOk).performClick();
		assertTrue(TestSupport.prefs().getBoolean("policy_accepted", false));
		assertFalse(TestSupport.prefs().getString("policy_date", "").isEmpty());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		// With the flag and the date now stored, a new start goes straight on to MainActivity.
		Activity again = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theFlagWithoutADateShowsThePolicyAgain() {
		// The flag alone is not enough: with an empty date the policy shows again, nothing is
		// started, and the screen stays open.
		TestSupport.prefs().edit().putBoolean("policy_accepted", true).putString("policy_date", "").apply();
		Activity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void linksOpenGooglesPolicyAndTheAppSettings() throws Exception {
		Activity activity = launch();
		// The Google privacy text opens a view intent for Google's policy page.
		activity.findViewById(R.id.tvGooglePrivacyPolicy).performClick();
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("https://policies.google.com/privacy", policy.getDataString());

		// The privacy text opens this app's details page in the system settings.
		activity.findViewById(R.id.tvPrivacy).performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.lorreza.wifipassgen.app", settings.getDataString());
	}
}

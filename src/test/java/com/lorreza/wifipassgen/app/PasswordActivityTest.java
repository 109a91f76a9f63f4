/*
 * Opens PasswordActivity with a sample WPA2 network. It checks the shown network details, the
 * generated key for each key type, copying, and how often the interstitial appears.
 */
package com.lorreza.wifipassgen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import activities.InterstitialActivity;
import ads.platform.core.manager.AdsManager;
import objects.WifiObject;

@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

	public Application app = RuntimeEnvironment.getApplication();

	/**
	 * The looper is drained so the first password and any posted work are done before the test
	 * reads the screen.
	 */
	public PasswordActivity open() {
		Intent intent = new Intent(app, PasswordActivity.class)
				.putExtra("wifi_object", new WifiObject("Home", "AA:BB:CC:DD:EE:FF", "WPA2", "2412", "-40", "1"));
		PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void showsTheNetworkAndGivesEachKeyTypeItsLengthAndCase() {
		PasswordActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.llWifiInfo).getVisibility());
		assertEquals("Home", TestSupport.text(activity, R.id.tvSid));
		assertEquals("AA:BB:CC:DD:EE:FF", TestSupport.text(activity, R.id.tvMac));
		assertEquals("WPA2", TestSupport.text(activity, R.id.tvSecurity));
		Spinner spinner = activity.findViewById(R.id.spinnerWifis);
		// The default type is WEP 152 BIT, whose key is 16 characters of digits and upper-case
		// letters.
		assertEquals("WEP 152 BIT", spinner.getSelectedItem());
		assertTrue(TestSupport.text(activity, R.id.textViewPassword).matches("[0-9A-Z]{16}"));

		// Key lengths follow spinner position. The first four types allow only digits and
		// upper-case letters, and the last four also allow lower case, underscore and dash. At i =
		// 5 the pattern is [0-9A-Za-z_-]{20}.
		int[] lengths = {5, 13, 16, 29, 8, 20, 33, 63};
		for (int i = 0; i < lengths.length; i++) {
			spinner.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
			String pattern = (i < 4 ? "[0-9A-Z]" : "[0-9A-Za-z_-]") + "{" + lengths[i] + "}";
			String password = TestSupport.text(activity, R.id.textViewPassword);
			assertTrue(password, password.matches(pattern));
		}
		String before = TestSupport.text(activity, R.id.textViewPassword);
		// The spinner was left at position 7, so refresh must give a different key of 63
		// characters.
		activity.findViewById(R.id.ivRefresh).performClick();
		assertNotEquals(before, TestSupport.text(activity, R.id.textViewPassword));
		assertEquals(63, TestSupport.text(activity, R.id.textViewPassword).length());
	}

	@Test
	public void copyPutsThePasswordOnTheClipboardAndShowsTheSnackbar() {
		PasswordActivity activity = open();
		activity.findViewById(R.id.imageViewCopy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard must hold exactly the shown password, and the snackbar must confirm the
		// copy.
		assertEquals(TestSupport.text(activity, R.id.textViewPassword), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("Password copied", TestSupport.text(activity, com.google.android.material.R.id.snackbar_text));
	}

	@Test
	public void showsLorveRasInterstitialOncePerListUntilFiveMinutesHavePassed() throws Exception {
		TestSupport.startAdServer();
		AdsManager.ads.clear();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Starting MainActivity loads the ads from the test server, and the test waits until the
		// list is filled. It then drops the activities started so far, so only the password
		// screen's starts are counted.
		TestSupport.idleUntil(() -> !AdsManager.ads.isEmpty());
		shadowOf(app).clearNextStartedActivities();

		open();
		assertEquals(InterstitialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		open();
		// A second open within five minutes starts nothing, because ConsentState.adShown is still
		// set.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Five minutes on the clock let the posted ConsentFlagSetter clear the flag, so the third
		// open shows an ad again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		open();
		assertEquals(InterstitialActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}

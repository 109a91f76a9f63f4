/*
 * Drives MainActivity through Robolectric with shadowed Wi-Fi and location managers. It checks the
 * network list and its two-second refresh, the Wi-Fi, location and vote dialogs, and the route to
 * the preferences screen. The helpers build scan results, find a dialog fragment by type, click
 * inside a dialog and read a list row. Each helper drains the main looper where posted work must
 * run first.
 */
package com.lorreza.wifipassgen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.dialog.LocationDialogFragment;
import app.dialog.VoteDialogFragment;
import app.dialog.WifiDialogFragment;
import objects.WifiObject;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	public Application app = RuntimeEnvironment.getApplication();
	public WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	public LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void setUp() {
		// Both flags are static, so they are cleared to keep one test's restart or pending request
		// from reaching the next. Wi-Fi and GPS start on, so only tests that turn them off see
		// those dialogs.
		MainActivity.restartPending = false;
		MainActivity.locationPermissionPending = false;
		wifi.setWifiEnabled(true);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	public void allowLocation() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
	}

	public static ScanResult scan(String ssid, String bssid, String capabilities, int frequency) {
		// Only name, address, capabilities and frequency are set; the other fields keep their
		// defaults.
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.BSSID = bssid;
		result.capabilities = capabilities;
		result.frequency = frequency;
		return result;
	}

	public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
		// Returns the first attached fragment of the type, or null once it has been dismissed and
		// removed.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		return null;
	}

	public static void click(DialogFragment fragment, int id) {
		fragment.getDialog().findViewById(id).performClick();
		// Idling lets work posted by the click, such as a dismiss, run before the test checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String row(MainActivity activity, int position, int id) {
		RecyclerView list = activity.findViewById(R.id.rvWifiList);
		// Idling lays the list out first. findViewHolderForAdapterPosition returns null for a row
		// that is not laid out, and that would fail here.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
	}

	public static int rowsTwoSecondsLater(MainActivity activity, List<ScanResult> results, WifiManager wifi) {
		shadowOf(wifi).setScanResults(results);
		// Moving the clock two seconds covers one refresh period, so the returned count shows
		// whether the new results were picked up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return activity.adapter.getItemCount();
	}

	@Test
	public void listsTheScanResultsAndRefreshesEveryTwoSecondsUntilBackOrDestroy() {
		allowLocation();
		shadowOf(wifi).setScanResults(Arrays.asList(
				scan("Home", "aa:bb:cc:dd:ee:0f", "[WPA2-PSK-CCMP][ESS]", 2437),
				scan("", "11:22:33:44:55:6a", "[WEP][ESS]", 5180),
				scan("Office", "11:22:33:44:55:6b", "[WPA-PSK-TKIP]", 2484),
				scan("Cafe", "11:22:33:44:55:6c", "[ESS]", 2472)));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The channel comes from the frequency: 2437 gives (2437 - 2412) / 5 + 1 = 6 and 2472
		// gives 13, while 5180 and 2484 give -1. The BSSID is shown in upper case.
		assertEquals("Home | WPA2 | CH 6", row(activity, 0, R.id.textViewSsid));
		assertEquals("AA:BB:CC:DD:EE:0F", row(activity, 0, R.id.textViewMac));
		// An empty SSID leaves only the security and the channel in the row.
		assertEquals("WEP | CH -1", row(activity, 1, R.id.textViewSsid));
		// Security is taken from the capabilities: WPA-PSK-TKIP shows as WPA, and a plain ESS
		// shows as OPEN.
		assertEquals("Office | WPA | CH -1", row(activity, 2, R.id.textViewSsid));
		assertEquals("Cafe | OPEN | CH 13", row(activity, 3, R.id.textViewSsid));

		List<ScanResult> one = Arrays.asList(scan("New", "00:00:00:00:00:01", "[WPA2]", 2412));
		// Two seconds later the single new result has replaced all the old rows.
		assertEquals(1, rowsTwoSecondsLater(activity, one, wifi));
		assertEquals("New | WPA2 | CH 1", row(activity, 0, R.id.textViewSsid));
		// After back, two seconds with an empty result still leave one row, so the refresh has
		// stopped.
		activity.onBackPressed();
		assertEquals(1, rowsTwoSecondsLater(activity, Arrays.asList(), wifi));

		shadowOf(wifi).setScanResults(one);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The same holds after destroy: the row count stays at one.
		controller.destroy();
		assertEquals(1, rowsTwoSecondsLater(controller.get(), Arrays.asList(), wifi));
	}

	@Test
	public void aSecuredRowOpensThePasswordScreenAndAnOpenRowNothing() {
		allowLocation();
		shadowOf(wifi).setScanResults(Arrays.asList(scan("Home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK]", 2412), scan("Cafe", "aa:bb:cc:dd:ee:01", "[ESS]", 2412)));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = activity.findViewById(R.id.rvWifiList);
		// Called only to lay the list out before the clicks.
		row(activity, 0, R.id.textViewSsid);
		list.findViewHolderForAdapterPosition(1).itemView.performClick();
		// The open network in the second row starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
		// The extra carries the network from the row, with WPA2 parsed from its capabilities.
		WifiObject wifiObject = intent.getParcelableExtra("wifi_object");
		assertEquals("Home", wifiObject.ssid);
		assertEquals("WPA2", wifiObject.security);
	}

	@Test
	public void theWifiOffMessageStoresItsCheckboxAndLeavesTheLocationRequestForResume() {
		wifi.setWifiEnabled(false);
		ResolveInfo settings = new ResolveInfo();
		settings.activityInfo = new android.content.pm.ActivityInfo();
		settings.activityInfo.packageName = "com.android.settings";
		settings.activityInfo.name = "WifiSettings";
		// An activity is registered for the Wi-Fi settings action, so that intent resolves in the
		// test.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_WIFI_SETTINGS), settings);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		WifiDialogFragment dialog = fragment(activity, WifiDialogFragment.class);
		// The Wi-Fi dialog's box has the id cbLocationMessage, and ticking it must store
		// wifi_message false at once.
		click(dialog, R.id.cbLocationMessage);
		assertFalse(TestSupport.prefs().getBoolean("wifi_message", true));
		click(dialog, R.id.btnOk);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(fragment(activity, WifiDialogFragment.class));
		// Without location permission, no location dialog appears while the Wi-Fi dialog is
		// handled; it shows on the next resume instead.
		assertNull(fragment(activity, LocationDialogFragment.class));
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment(activity, LocationDialogFragment.class) != null);

		// With wifi_message false and Wi-Fi still off, a new start shows no Wi-Fi dialog. Setting
		// the flag back to true shows the dialog again, and Cancel dismisses it.
		MainActivity quiet = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(fragment(quiet, WifiDialogFragment.class));
		TestSupport.prefs().edit().putBoolean("wifi_message", true).apply();
		MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
		WifiDialogFragment cancelled = fragment(other, WifiDialogFragment.class);
		click(cancelled, R.id.btnCancel);
		assertNull(fragment(other, WifiDialogFragment.class));
	}

	@Test
	public void theLocationDialogAsksForThePermissionAndGpsSettingsRestartTheList() {
		// With GPS off and no location permission, the start shows the location dialog, and its OK
		// asks for fine location with request code 1.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		click(fragment(activity, LocationDialogFragment.class), R.id.btnOk);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

		allowLocation();
		// Once the permission is granted with GPS still off, the location settings open for a
		// result. The next resume then finishes this screen, starts a fresh MainActivity and
		// clears restartPending.
		activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
		controller.pause().resume();
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(MainActivity.restartPending);
	}

	@Test
	public void afterDontShowAgainThePermissionIsRequestedStraightAway() {
		// With the location message turned off, no dialog shows and the same code 1 request is
		// made at once.
		TestSupport.prefs().edit().putBoolean("location_message", false).apply();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(fragment(activity, LocationDialogFragment.class));
		assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void theVoteDialogShowsOnEverySecondStartUntilVoted() {
		// A start without location permission shows no vote dialog and leaves vote_times at 0, so
		// it is not counted.
		assertNull(fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), VoteDialogFragment.class));
		assertEquals(0, TestSupport.prefs().getInt("vote_times", 0));
		allowLocation();
		assertNull(fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), VoteDialogFragment.class));
		// With permission, the first counted start shows nothing and the second shows the dialog.
		// Cancel stores vote true, and after that no start shows it.
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(fragment(second, VoteDialogFragment.class), R.id.btnCancel);
		assertTrue(TestSupport.prefs().getBoolean("vote", false));
		for (int i = 0; i < 2; i++) {
			assertNull(fragment(Robolectric.buildActivity(MainActivity.class).setup().get(), VoteDialogFragment.class));
		}

		// With vote false and vote_times 1, the next start shows the dialog again. OK opens the
		// store page for the app's package and also stores vote true.
		TestSupport.prefs().edit().putBoolean("vote", false).putInt("vote_times", 1).apply();
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(fragment(again, VoteDialogFragment.class), R.id.btnOk);
		Intent store = shadowOf(again).getNextStartedActivity();
		assertEquals("market://details?id=com.lorreza.wifipassgen.app", store.getDataString());
		assertTrue(TestSupport.prefs().getBoolean("vote", false));
	}

	@Test
	public void theInfoMenuOpensThePreferencesThatSwitchTheMessages() {
		// The stored date and the location flag set here are what the preferences screen must read
		// back.
		TestSupport.prefs().edit().putString("policy_date", "Dec 1, 2026").putBoolean("location_message", false).apply();
		allowLocation();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_info);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());

		PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
		// The date text comes straight from the stored string.
		assertEquals("Policy accepted on Dec 1, 2026", TestSupport.text(preferences, R.id.tvPolicyDate));
		android.widget.CheckBox wifiMessage = preferences.findViewById(R.id.cbWifiMessage);
		android.widget.CheckBox locationMessage = preferences.findViewById(R.id.cbLocationMessage);
		// wifi_message was never set, so its box defaults to checked, and clicking each box flips
		// its stored value.
		assertTrue(wifiMessage.isChecked());
		assertFalse(locationMessage.isChecked());
		wifiMessage.performClick();
		locationMessage.performClick();
		assertFalse(TestSupport.prefs().getBoolean("wifi_message", true));
		assertTrue(TestSupport.prefs().getBoolean("location_message", false));
	}
}

/*
 * Lists nearby Wi-Fi networks from the system scan results and refreshes the list every 2 seconds.
 * The refresh runs on a runnable posted to the main looper that reposts itself until onBackPressed
 * or onDestroy removes it. On creation it requests ad consent info. On API 23+ it checks Wi-Fi,
 * fine-location permission and GPS, and prompts when one is missing; otherwise it may show a vote
 * dialog. The static flags restartPending and locationPermissionPending are read in onResume, and
 * each is cleared there when acted on.
 */
package com.lorreza.wifipassgen.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.consent.ConsentInformation;

import ads.ConsentUpdateListener;

import wifi.adapter.WifiListAdapter;

import app.utils.AppUtils;

import app.dialog.VoteDialogFragment;
import app.dialog.WifiDialogFragment;

import settings.ConsentState;

/**
 * Main Activity that shows the Wi-Fi list.
 */
public class MainActivity extends AppCompatActivity {

	public WifiListAdapter adapter;
	public Handler handler;
	public Runnable refreshRunnable;
	/**
	 * When true at onResume, the activity finishes and restarts with its own intent; it is cleared
	 * first so the restart happens only once.
	 */
	public static boolean restartPending = false;
	/**
	 * While true, onCreate skips its own location prompt; onResume clears it and shows the prompt
	 * instead.
	 */
	public static boolean locationPermissionPending = false;

	/**
	 * Show the vote dialog on every other call until the user has voted.
	 */
	public final void showVoteDialogIfNeeded() {
		// While "vote" is false, each call increments "vote_times" and the dialog shows only on
		// even counts: call 1 gives 1 (no dialog), call 2 gives 2 (dialog), call 3 gives 3 (no
		// dialog). Once "vote" is true the counter stops and the dialog never shows.
		try {
			SharedPreferences prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
			boolean showDialog = false;
			if (!prefs.getBoolean("vote", false)) {
				int voteCount = prefs.getInt("vote_times", 0);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("vote_times", ++voteCount);
				editor.apply();
				showDialog = voteCount % 2 == 0;
			}

			// Showing a fragment on a finishing or destroyed activity can throw, so both states
			// are checked first.
			if (showDialog && !isFinishing() && !isDestroyed()) {
				VoteDialogFragment voteDialog = new VoteDialogFragment();
				voteDialog.show(getSupportFragmentManager(), "");
			}
		} catch (Throwable ignored) { }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			AppUtils.load(this);
			// Reset the ad flag and request the consent status.
			ConsentState.adShown = false;
			try {
				String publisherId = "pub-0000000000000000";
				ConsentInformation consentInformation = ConsentInformation.getInstance(this);
				String[] publisherIds = {publisherId};
				consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentUpdateListener(this));
			} catch (Throwable ignored) { }
			// Set the Tool Bar.
			Toolbar toolbar = findViewById(R.id.toolbar);
			if (toolbar != null) {
				toolbar.setTitle(getString(R.string.app_title));
				toolbar.setSubtitle(getString(R.string.app_subtitle));
				toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
				toolbar.setSubtitleTextColor(AppUtils.getColor(this,R.color.white));
				toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.green));
				setSupportActionBar(toolbar);
				toolbar.setNavigationIcon(R.mipmap.ic_launcher_square);
			}
			RecyclerView wifiRecyclerView = findViewById(R.id.rvWifiList);
			this.adapter = new WifiListAdapter(this);
			wifiRecyclerView.setAdapter(adapter);
			wifiRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
			wifiRecyclerView.setItemAnimator(new DefaultItemAnimator());
			// Handler to refresh the list with the most recent Wi-Fi's.
			handler = new Handler(Looper.getMainLooper());
			// The runnable reschedules itself each time it runs, so refreshing continues until
			// removeCallbacks is called with this same instance.
			refreshRunnable = new Runnable() {
				@Override
				public void run() {
					adapter.refreshData();
					handler.postDelayed(this, 2000);
				}
			};
			handler.postDelayed(refreshRunnable, 2000);
			// Refreshes at once so the list is filled without waiting for the first 2000 ms tick.
			adapter.refreshData();

			boolean showVoteDialog = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				boolean isWifiEnabled = false;
				try {
					WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
					SharedPreferences prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
					isWifiEnabled = (wifiManager != null && wifiManager.isWifiEnabled());
					if (!isWifiEnabled) {
						// "wifi_message" defaults to true, so the Wi-Fi dialog keeps appearing on
						// each creation until false is stored under that key.
						if (prefs.getBoolean("wifi_message", true)) {
							WifiDialogFragment wifiDialog = new WifiDialogFragment();
							wifiDialog.show(getSupportFragmentManager(), "");
						}
					}
				} catch (Throwable ignored) { }

				// Location counts as available only when fine location is granted and the GPS
				// provider is enabled. A granted permission with GPS off still triggers the
				// prompt.
				if (isWifiEnabled && !locationPermissionPending) {
					boolean hasPermission = false;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						int permissionCheck = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
						LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
						hasPermission = (permissionCheck == PackageManager.PERMISSION_GRANTED && lm != null &&
								lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
					}
					if (!hasPermission) {
						AppUtils.showLocationPermission(this);
						// Suppresses the vote dialog so it does not stack on top of the location
						// prompt.
						showVoteDialog = false;
					}
				}
			}
			// Show the vote dialog unless the location permission is being requested.
			if (showVoteDialog) {
				showVoteDialogIfNeeded();
			}
		} catch (Throwable ignored) { }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handle the location permission result.
	 *
	 * @param requestCode  The request code passed in.
	 * @param permissions  The requested permissions.
	 * @param grantResults The grant results for the corresponding permissions
	 *                     which is either PERMISSION_GRANTED or PERMISSION_DENIED.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		try {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Only request code 1 with a granted first result leads to the location dialog; a
				// denial, an empty result or any other code does nothing.
				if (requestCode == 1) {
					AppUtils.showLocationDialog(this);
				}
			}
		} catch (Throwable ignored) { }
	}

	/**
	 * Take action for menu click.
	 *
	 * @param item The menu item object.
	 * @return TRUE if clicked.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true even when PreferencesActivity cannot be resolved, so the click is consumed
		// either way.
		if (item.getItemId() == R.id.action_info) {
			try {
				Intent intent = new Intent(MainActivity.this, PreferencesActivity.class);
				if (intent.resolveActivity(this.getPackageManager()) != null) {
					this.startActivity(intent);
				}
			} catch (Throwable ignored) { }
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Stops the refresh loop before finishing so no refresh is posted against the closing
		// screen.
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
		this.finish();
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			if (restartPending) {
				restartPending = false;
				Intent intent = getIntent();
				finish();
				// getIntent() is reused, so the restarted activity receives the same extras it
				// started with.
				startActivity(intent);
			} else if (locationPermissionPending) {
				locationPermissionPending = false;
				AppUtils.showLocationPermission(this);
			}
		} catch (Throwable ignored) { }
	}

	@Override
	public void onDestroy() {
		try {
			// Removing the callback before super.onDestroy keeps the runnable from refreshing the
			// adapter after the activity is gone.
			if (handler != null && refreshRunnable != null) {
				handler.removeCallbacks(refreshRunnable);
			}
			super.onDestroy();
		} catch (Throwable ignored) { }
	}
}

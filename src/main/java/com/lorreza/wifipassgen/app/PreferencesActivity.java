/*
 * Reads the accepted-policy date and the two message flags from preferences, and lets each
 * checkbox write its flag back as soon as it changes.
 */
package com.lorreza.wifipassgen.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PreferenceStore;

import settings.PolicyPrefs;

/**
 * Shows when the policy was accepted and switches the Wi-Fi and location messages on and off.
 */
public class PreferencesActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferences);
		TextView policyDate = findViewById(R.id.tvPolicyDate);
		// The stored date string is appended after the label with one space between them.
		policyDate.setText(getString(R.string.policy_accepted) + " " + new PolicyPrefs(this).getPolicyDateAccepted());
		SharedPreferences prefs = new PreferenceStore(this).preferences;
		bindMessageSwitch(findViewById(R.id.cbWifiMessage), prefs, "wifi_message");
		bindMessageSwitch(findViewById(R.id.cbLocationMessage), prefs, "location_message");
	}

	/**
	 * Checked means the message shows, as the "don't show again" boxes of the dialogs store it.
	 */
	public void bindMessageSwitch(CheckBox checkBox, SharedPreferences prefs, String key) {
		// The box is set before the listener is attached, so loading the stored value is not
		// written back. The default true shows a never-set message as checked.
		checkBox.setChecked(prefs.getBoolean(key, true));
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> prefs.edit().putBoolean(key, isChecked).apply());
	}
}

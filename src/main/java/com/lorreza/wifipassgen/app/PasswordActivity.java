/*
 * Generates random Wi-Fi keys whose length is chosen from a spinner, and lets the user regenerate
 * them or copy them to the clipboard. The spinner position is stored in keyLengthIndex and passed
 * to generatePassword, which maps it to a length and a mode for KeyGenerator.generateKey. onCreate
 * shows an interstitial only while ConsentState.adShown is false and then sets it. It prefers a
 * loaded AdsConsentHelper ad and otherwise uses LorveRa.showInterstitial. An optional
 * "wifi_object" extra fills the network info panel.
 */
package com.lorreza.wifipassgen.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorvera.LorveRa;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import ads.AdsConsentHelper;
import ads.ConsentFlagSetter;

import app.utils.AppUtils;

import keys.KeyGenerator;

import objects.WifiObject;

import settings.ConsentState;

/**
 * Generate a WI-Fi password.
 */
public class PasswordActivity extends AppCompatActivity {

	/**
	 * Last spinner position; the refresh button reuses it, and it stays 0 until the spinner
	 * reports a selection.
	 */
	public int keyLengthIndex;
	public TextView passwordText;

	/**
	 * Generates a random password based on a UI selection.
	 *
	 * @param key The wanted password type.
	 */
	public final String generatePassword(int key) {
		// Indices 0–3 are the WEP lengths (5, 13, 16, 29) and get mode 0; the rest get mode 1. For
		// example, index 2 gives 16 characters in mode 0, index 7 gives 63 in mode 1, and any
		// index outside 0–7 gives 10 in mode 1.
		int keyLength;
		// Select the matching key length.
		switch (key) {
			case 0:
				keyLength = 5;
				break;
			case 1:
				keyLength = 13;
				break;
			case 2:
				keyLength = 16;
				break;
			case 3:
				keyLength = 29;
				break;
			case 4:
				keyLength = 8;
				break;
			case 5:
				keyLength = 20;
				break;
			case 6:
				keyLength = 33;
				break;
			case 7:
				keyLength = 63;
				break;
			default:
				keyLength = 10;
				break;
		}
		// The second argument is 0 for the WEP key lengths, 1 otherwise.
		return KeyGenerator.generateKey(keyLength, keyLength != 5 && keyLength != 13 && keyLength != 16 && keyLength != 29 ? 1 : 0);
	}

	/**
	 * Shows a message telling the user that
	 * the password was copied.
	 */
	public final void showCopiedSnackbar() {
		int snackbarWhite = AppUtils.getColor(this, R.color.white);

		Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.copied, Snackbar.LENGTH_LONG);
		View sbView = snackbar.getView();
		// The cast needs the snackbar's first child to be a SnackbarContentLayout; when called
		// from copyPassword, any exception is caught there.
		TextView textView = ((SnackbarContentLayout) ((ViewGroup) sbView).getChildAt(0)).getMessageView();
		textView.setTextColor(snackbarWhite);
		snackbar.show();
	}

	/**
	 * Copy the last password to the clipboard.
	 *
	 * @param view The view who triggered the operation.
	 */
	public void copyPassword(View view) {
		try {
			ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies whatever text is currently displayed, which is the most recently generated
			// key.
			String password = passwordText.getText().toString();
			ClipData myClip = ClipData.newPlainText("password", password);
			if (myClipboard != null) {
				myClipboard.setPrimaryClip(myClip);
			}
			showCopiedSnackbar();
		} catch (Throwable ignored) { }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
        try {
            // MainActivity.onCreate resets adShown to false, so after this block runs, later
            // openings skip the ad until that reset happens.
            if (!ConsentState.adShown) {
                ConsentState.adShown = true;
                try {
                    // LorveRa.showInterstitial starts an ad only if its loaded ad list is
                    // non-empty; otherwise it just fires its close callback.
                    if (AdsConsentHelper.interstitialAd != null && AdsConsentHelper.interstitialAd.isLoaded()) {
                        AdsConsentHelper.interstitialAd.show();
                    } else {
                        LorveRa.showInterstitial();
                    }
                } catch (Throwable ignored) { }
                // Post the consent flag runnable after 5 minutes.
                Handler handler = new Handler(Looper.getMainLooper());
                // 5 * 60 * 1000 = 300000 ms.
                handler.postDelayed(ConsentFlagSetter.INSTANCE, 5 * 60 * 1000);
            }
        } catch (Throwable ignored) { }
		AppUtils.load(this);
		// Set Toolbar.
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle(getString(R.string.generated_wifi_password));
			toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
			toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.green));
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			toolbar.setNavigationIcon(R.drawable.ic_back);
		}
		keyLengthIndex = 0;
		passwordText = findViewById(R.id.textViewPassword);
		// Get the Wi-Fi object from the intent extras.
		if (getIntent() != null && getIntent().getExtras() != null) {
			WifiObject wifi = getIntent().getExtras().getParcelable("wifi_object");
			if (wifi != null) {
				((TextView)this.findViewById(R.id.tvSid)).setText(wifi.ssid);
				((TextView)this.findViewById(R.id.tvMac)).setText(wifi.bssid);
				((TextView)this.findViewById(R.id.tvSecurity)).setText(wifi.security);
				this.findViewById(R.id.llWifiInfo).setVisibility(View.VISIBLE);
			}
		}
		// String Wi-Fi types.
		final String[] wifiTypes = {"WEP 64 BIT", "WEP 128 BIT", "WEP 152 BIT", "WEP 256 BIT", "WPA 64 BIT",
				"WPA2 160 BIT", "WPA2 256 BIT", "WPA2 504 BIT"};
		// Generation type spinner.
		Spinner lengthSpinner = findViewById(R.id.spinnerWifis);
		// The array order must match the indices in generatePassword; for example, "WEP 64 BIT" at
		// 0 gives a 5-character key.
		ArrayAdapter<String> wifiTypesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, wifiTypes);
		lengthSpinner.setAdapter(wifiTypesAdapter);
		// Preselects index 2 ("WEP 152 BIT", 16 characters).
		lengthSpinner.setSelection(2);
		// Spinner Drop down elements.
		lengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Generates a new key on every selection change, so switching types always
				// replaces the displayed key.
				keyLengthIndex = parent.getSelectedItemPosition();
				passwordText.setText(generatePassword(keyLengthIndex));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		ImageView copyImageView = findViewById(R.id.imageViewCopy);
		copyImageView.setOnClickListener(this::copyPassword);
		ImageView refreshImageView = findViewById(R.id.ivRefresh);
		// Regenerates with the stored index, giving a new key of the same type.
		refreshImageView.setOnClickListener(view -> passwordText.setText(generatePassword(keyLengthIndex)));
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The toolbar's up arrow closes the screen, returning to the previous one.
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

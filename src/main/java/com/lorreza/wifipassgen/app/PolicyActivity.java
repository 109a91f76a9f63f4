package com.lorreza.wifipassgen.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.AdsConsentHelper;

import app.utils.AppUtils;

import java.text.DateFormat;
import java.util.Date;

/**
 * This activity shows the App policies and
 * redirect to Google Privacy policy account.
 */
public class PolicyActivity extends AppCompatActivity {

    /**
     * Redirects to the Google's Privacy policy web page.
     *
     * @param view Text view clicked.
     */
    public void openPrivacyPolicy(View view) {
        // Any failure to open the page, such as no browser being available, is swallowed.
        try {
            Uri uri = Uri.parse("https://policies.google.com/privacy");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Throwable ignored) {
        }
    }

    /**
     * Accepts the policy and starts the main activity.
     *
     * @param view Button clicked.
     */
    public void acceptPolicy(View view) {
        SharedPreferences prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("policy_accepted", true);
        // The flag and the date are written in separate edits. onCreate needs both before it skips
        // this screen.
        editor.apply();
        String date;
        try {
            DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM);
            date = format.format(new Date());
        } catch (Throwable ignored) {
            // An empty date means the policy is shown again at the next launch, even though the
            // flag is set.
            date = "";
        }
        editor = prefs.edit();
        editor.putString("policy_date", date);
        editor.apply();
        openMainActivity();
    }

    /**
     * Starts the main activity.
     */
    public final void openMainActivity() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            // Finishes only when MainActivity resolves, so the policy stays visible otherwise.
            if (intent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(intent);
                finish();
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Initialize all assets.
     */
    public void setupViews() {
        // Runs only after the delay in onCreate, so no button has a listener during the first
        // second.
        AdsConsentHelper.initAdMobEeaDialog(this);
        AppUtils.load(this);
        // Fill the App info.
        TextView tv;
        tv = findViewById(R.id.tvAppTitle);
        tv.setText(getString(R.string.app_name));
        tv = findViewById(R.id.tvAppPackage);
        tv.setText(getPackageName());
        // Bind control buttons.
        tv = findViewById(R.id.tvPrivacy);
        tv.setOnClickListener(view -> AppUtils.goToPrivacySetting(PolicyActivity.this));
        // Set bold google's privacy policy.
        tv = findViewById(R.id.tvGooglePrivacyPolicy);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setOnClickListener(this::openPrivacyPolicy);
        // Set bind the accept button.
        Button btn = findViewById(R.id.btnOk);
        btn.setOnClickListener(this::acceptPolicy);
        // Bolden all titles.
        TextView tv01 = findViewById(R.id.tv01);
        TextView tv02 = findViewById(R.id.tv02);
        TextView tv03 = findViewById(R.id.tv03);
        TextView tv04 = findViewById(R.id.tv04);
        TextView tv05 = findViewById(R.id.tv05);
        TextView tv06 = findViewById(R.id.tv06);
        tv01.setTypeface(null, Typeface.BOLD);
        tv02.setTypeface(null, Typeface.BOLD);
        tv03.setTypeface(null, Typeface.BOLD);
        tv04.setTypeface(null, Typeface.BOLD);
        tv05.setTypeface(null, Typeface.BOLD);
        tv06.setTypeface(null, Typeface.BOLD);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_policy);
            SharedPreferences prefs = getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
            // Set Toolbar.
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                toolbar.setTitle(getString(R.string.policy_title_01));
                toolbar.setTitleTextColor(AppUtils.getColor(this, R.color.white));
                toolbar.setBackgroundColor(AppUtils.getColor(this, R.color.green));
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                // Cleared after enabling home-as-up, so no back arrow is drawn.
                toolbar.setNavigationIcon(null);
            }
            // Set Loading Process bar color.
            ProgressBar pbLoading = findViewById(R.id.pbLoading);
            // Multiplying by black zeroes every source color, so the spinner draws pure green.
            LightingColorFilter green = new LightingColorFilter(Color.BLACK, AppUtils.getColor(this, R.color.green));
            pbLoading.getIndeterminateDrawable().setColorFilter(green);
            // Check if the policy was accepted previously;
            // by that way, the user don't have to re-accept again.
            if (prefs.getBoolean("policy_accepted", false) &&
                    !prefs.getString("policy_date", "").isEmpty()) {
                // Skips the policy only when both the flag and a non-empty date are stored.
                openMainActivity();
            }
            // Load resources, fill the
            // view and bind the events.
            else {
                // Show the policy after a short delay.
                Handler handler = new Handler(Looper.getMainLooper());
                // The policy views stay unbound for 1000 ms while the loading bar shows.
                handler.postDelayed(() -> {
                    // Skipped once the screen is closed or recreated, so no dialog opens on a dead window.
                    if (!isFinishing() && !isDestroyed()) {
                        setupViews();
                    }
                }, 1000);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }
}

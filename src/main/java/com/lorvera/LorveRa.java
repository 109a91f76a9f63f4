package com.lorvera;

import ads.platform.core.manager.AdsErrorListener;
import ads.platform.core.manager.AdsManager;

import activities.InterstitialActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.network.ParamsStringRequest;

import com.android.volley.Request;

import models.AdObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad platform that loads ads from a web server and shows interstitials.
 */
@SuppressWarnings({"unused"})
public class LorveRa {

    /* -------------------- */
    /* PUBLIC DECLARATIONS  */
    /* -------------------- */

    /**
     * Response callback to listen the interstitial close event.
     */
    public interface CallbackResponse {
        /**
         * success is true when no ad could be shown; otherwise it carries the stored close result.
         */
        void onClose(boolean success);
    }

    /* ------------------------ */
    /* PUBLIC STATIC CONSTANTS  */
    /* ------------------------ */

    /**
     * Declares the current application type.
     */
    public static final String APPLICATION = "0";
    public static final String GAME = "1";

    /* --------------------- */
    /* PUBLIC STATIC FIELDS  */
    /* --------------------- */

    @SuppressLint("StaticFieldLeak")
    public static Activity mActivity;

    /* ------------------- */
    /* PUBLIC STATIC CODE  */
    /* ------------------- */

    /**
     * Load advertisements from the web server.
     *
     * @param adUnitId   The app's ID.
     * @param appType    The app type.
     */
    public static void load(final String adUnitId, final String appType) {
        // Get the country code.
        String countryCode = mActivity.getResources().getConfiguration().locale.getCountry();
        // A list such as "X,US" resolves to the first entry of at least two characters, here "US".
        // If no entry qualifies, the whole string is kept.
        if (!countryCode.isEmpty()) {
            if (countryCode.isEmpty()) {
                countryCode = "";
            } else if (countryCode.contains(",")) {
                // Split the countries.
                String[] countries = countryCode.split(",");
                boolean found = false;
                int index = 0;
                while (index < countries.length && !found) {
                    if (countries[index].length() >= 2)
                        found = true;
                    else
                        index++;
                }
                if (found) {
                    countryCode = countries[index];
                }
            }
        }
        // The lambda needs an effectively final copy of the country code as resolved at call time.
        final String finalCountryCode = countryCode;
        // mActivity must be set before load runs. init does this inside a try, so a null activity
        // fails silently.
        final Context context = mActivity;
        Map<String, String> params = new HashMap<>();
        params.put("userId", adUnitId);
        params.put("type", appType);
        // The "lorvera.server" property points the app at another ad server, such as the stand-in of
        // stubs/adserver.
        new ParamsStringRequest(context, Request.Method.POST, System.getProperty("lorvera.server", "https://adserver.example:1337/getAds"), params,
            response -> AdsManager.loadAds(context, finalCountryCode, adUnitId, response), AdsErrorListener.listener);
    }

    /* --------------------- */
    /* PUBLIC STATIC METHOD  */
    /* --------------------- */

    /**
     * Initialize the ad platform.
     *
     * @param activity   The application's Activity.
     * @param adUnitId   The app's ID.
     */
    public static void init(Activity activity, final String adUnitId) {
        try {
            // Store the activity.
            mActivity = activity;
            // Clears any close left from an earlier session, so the next
            // showInterstitial(callback) does not report it.
            AdsManager.awaitingClose = false;
            AdsManager.anonymousDataEnabled = true;
            // The default type "2" matches neither APPLICATION nor GAME. The three-argument init
            // uses the same default for null.
            load(adUnitId, "2");
        } catch (Throwable ignored) { }
    }

    /**
     * Initialize the ad platform with a different app type.
     *
     * @param activity   The application's Activity.
     * @param adUnitId   The app's ID.
     * @param appType    The type of app.
     */
    public static void init(Activity activity, final String adUnitId, String appType) {
        try {
            // Store the activity.
            mActivity = activity;
            // A null type falls back to "2", the same value the two-argument init sends.
            if (appType == null) {
                appType = "2";
            }
            AdsManager.awaitingClose = false;
            AdsManager.anonymousDataEnabled = true;
            load(adUnitId, appType);
        } catch (Throwable ignored) { }
    }

    /**
     * Allows or disallows anonymous data reporting.
     *
     * @param enable Enable anonymous reporting flag.
     */
    public static void sendAnonymousData(boolean enable) {
        AdsManager.anonymousDataEnabled = enable;
    }

    /**
     * Show an interstitial ad to display in the app.
     */
    public static void showInterstitial() {
        try {
            AdObject interstitial;
            // With no activity or no loaded ads, the waiting caller still gets onClose(true) at
            // once, so it never hangs waiting for a close.
            if (mActivity != null && AdsManager.ads != null && AdsManager.ads.size() > 0) {
                interstitial = AdsManager.getAd(mActivity);
                if (interstitial != null) {
                    Intent intent = new Intent(mActivity, InterstitialActivity.class);
                    intent.putExtra("ad_object_intent", interstitial);
                    mActivity.startActivity(intent);
                }
                // No ad has loaded, force close callback.
                else {
                    AdsManager.awaitingClose = false;
                    if (AdsManager.callback != null) {
                        AdsManager.callback.onClose(true);
                    }
                }
            } else {
                // No ad to load, force close callback.
                AdsManager.awaitingClose = false;
                if (AdsManager.callback != null) {
                    AdsManager.callback.onClose(true);
                }
            }
        } catch (Throwable ignored) { }
    }

    /**
     * Show an interstitial ad to display in the app,
     * waiting response.
     *
     * @param callback Wait the response once the ad is closed.
     */
    public static void showInterstitial(CallbackResponse callback) {
        try {
            // Take callback if not null.
            if (callback != null) {
                // A null callback keeps the previously registered one instead of clearing it.
                AdsManager.callback = callback;
            }
            // We are not awaiting any close.
            if (!AdsManager.awaitingClose) {
                showInterstitial();
            }
            // There is a close waiting for callback.
            else {
                // A close is pending, so no new ad is shown. The stored result is delivered once
                // and the flag is cleared first.
                if (AdsManager.callback != null) {
                    AdsManager.awaitingClose = false;
                    AdsManager.callback.onClose(AdsManager.closeResult);
                }
                // No callback attached.
                else {
                    AdsManager.awaitingClose = false;
                }
            }
        } catch (Throwable ignored) { }
    }

}

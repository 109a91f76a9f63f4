/*
 * Holds the ad list, the rotation index and the interstitial close state as static fields shared
 * across the app. loadAds replaces the list from a server answer and restarts the rotation, and
 * getAd walks the list in a circle. InterstitialActivity writes closeResult and awaitingClose and
 * reports to callback.
 */
package ads.platform.core.manager;

import android.app.Activity;
import android.content.Context;

import com.lorvera.LorveRa;

import models.AdObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the loaded ads and the state of the interstitial that is shown.
 */
public class AdsManager {

    public static List<AdObject> ads = new ArrayList<>();
    /**
     * Index of the ad that getAd gives next.
     */
    public static int nextAd = 0;
    /**
     * True while a close is waiting to be reported to a callback.
     */
    public static boolean awaitingClose = false;
    /**
     * True when the person closed the last interstitial, false when its image failed to load.
     */
    public static boolean closeResult = false;
    public static LorveRa.CallbackResponse callback;
    public static boolean anonymousDataEnabled = true;

    /**
     * Keeps the ads of the server's answer (a JSON array) that are meant for the country. An ad
     * that names no country is meant for all. An answer that can't be read leaves the ads as they
     * were.
     */
    public static void loadAds(Context context, String countryCode, String adUnitId, String response) {
        // Any JSONException, including a missing image or link in a single item, drops the whole
        // answer, because ads is assigned only after the loop has finished.
        try {
            JSONArray answer = new JSONArray(response);
            List<AdObject> kept = new ArrayList<>();
            for (int i = 0; i < answer.length(); i++) {
                JSONObject item = answer.getJSONObject(i);
                JSONArray names = item.optJSONArray("countries");
                ArrayList<String> countries = new ArrayList<>();
                for (int c = 0; names != null && c < names.length(); c++) {
                    countries.add(names.getString(c));
                }
                // contains compares strings exactly, so an ad listing DE is kept for DE and
                // dropped for FR or de.
                if (countries.isEmpty() || countries.contains(countryCode)) {
                    kept.add(new AdObject(item.getString("image"), item.getString("link"), countries));
                }
            }
            ads = kept;
            nextAd = 0;
        } catch (JSONException ignored) { }
    }

    /**
     * Gives the loaded ads in turn, or null when there is none.
     */
    public static AdObject getAd(Activity activity) {
        if (ads.isEmpty()) {
            return null;
        }
        // The modulo keeps the index in range if the list was replaced or shrank since the last
        // call. With three ads and nextAd 2, the third ad is given and nextAd wraps to 0.
        AdObject ad = ads.get(nextAd % ads.size());
        nextAd = (nextAd + 1) % ads.size();
        return ad;
    }
}

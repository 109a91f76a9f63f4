/*
 * Holds one Volley error listener that ignores every failure it receives.
 */
package ads.platform.core.manager;

import com.android.volley.Response;

/**
 * A failed load of the ads leaves AdsManager.ads as it was.
 */
public class AdsErrorListener {

    public static final Response.ErrorListener listener = error -> { };
}

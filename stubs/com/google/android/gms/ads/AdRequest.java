package com.google.android.gms.ads;

/**
 * Stand-in for AdMob (an ad service, not served here): a request for an ad.
 */
public class AdRequest {

    public static class Builder {
        /**
         * Only build() exists here, unlike AdMob's Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

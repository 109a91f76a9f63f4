package com.google.ads.consent;

/**
 * Stand-in for Google's consent SDK (an ad service, not served here): the answers a person can give.
 */
public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}

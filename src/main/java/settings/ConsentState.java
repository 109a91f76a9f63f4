/*
 * Holds the static flag that limits the password screen to one interstitial at a time.
 */
package settings;

public class ConsentState {
    /**
     * True once the password screen has shown an interstitial. MainActivity clears it on creation,
     * ConsentFlagSetter 5 minutes after the ad.
     */
    public static boolean adShown = false;
}

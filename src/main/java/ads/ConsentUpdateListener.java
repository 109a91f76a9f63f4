/*
 * Receives the consent library's status result for the activity it was built with.
 */
package ads;

import android.app.Activity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.lorvera.LorveRa;

/**
 * Applies the consent status that MainActivity requested: an answered status turns LorveRa's
 * anonymous data on or off, an unknown one asks the person.
 */
public class ConsentUpdateListener implements ConsentInfoUpdateListener {

	public Activity activity;

	public ConsentUpdateListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		// Within this class only this branch reaches initAdMobEeaDialog, so a stored answer sets
		// the anonymous-data switch but creates no interstitial here.
		if (consentStatus == ConsentStatus.UNKNOWN) {
			AdsConsentHelper.initAdMobEeaDialog(activity);
		} else {
			LorveRa.sendAnonymousData(consentStatus == ConsentStatus.PERSONALIZED);
		}
	}

	/**
	 * A failed update changes nothing: no question is asked and the switch is left as it was.
	 */
	@Override
	public void onFailedToUpdateConsentInfo(String reason) {
	}
}

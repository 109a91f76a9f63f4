/*
 * Asks for ad consent when needed, stores the answer, and creates the AdMob interstitial kept in a
 * static field. ConsentUpdateListener calls initAdMobEeaDialog when the stored status is unknown.
 * The dialog's buttons go through storeConsent, which writes the status and sets LorveRa's
 * anonymous-data switch to match.
 */
package ads;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lorreza.wifipassgen.app.R;
import com.lorvera.LorveRa;

/**
 * Asks for the ads consent where the law needs it, and loads AdMob's interstitial.
 */
public class AdsConsentHelper {

	public static InterstitialAd interstitialAd;

	/**
	 * In the EEA (or an unknown place) with no answer stored, asks whether ads may be personalized
	 * and stores the answer. Then creates and loads the interstitial for the activity.
	 */
	public static void initAdMobEeaDialog(Activity activity) {
		final ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
		if (consentInformation.isRequestLocationInEeaOrUnknown() && consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN) {
			// show() returns at once, so the interstitial below is created and its request sent
			// before the person answers; setCancelable(false) means only Yes or No closes the
			// dialog.
			new AlertDialog.Builder(activity)
					.setMessage(R.string.consent_message)
					.setCancelable(false)
					.setPositiveButton(R.string.yes, (dialog, which) -> storeConsent(consentInformation, ConsentStatus.PERSONALIZED))
					.setNegativeButton(R.string.no, (dialog, which) -> storeConsent(consentInformation, ConsentStatus.NON_PERSONALIZED))
					.show();
		}
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public static void storeConsent(ConsentInformation consentInformation, ConsentStatus status) {
		consentInformation.setConsentStatus(status);
		LorveRa.sendAnonymousData(status == ConsentStatus.PERSONALIZED);
	}
}

/*
 * Starts MainActivity under Robolectric to check how it treats the stored ad consent. An unknown
 * status must raise the question and store the answer. A stored one must be applied without
 * asking.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.lorreza.wifipassgen.app.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ads.platform.core.manager.AdsManager;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

	public Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Location is granted and the interstitial cleared, so a non-null interstitial later can
		// only come from the start under test.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		AdsConsentHelper.interstitialAd = null;
	}

	/**
	 * Starts the list screen and gives the consent question that it shows, or null.
	 */
	public static AlertDialog questionOnMainStart() {
		// Earlier dialogs are forgotten and the main looper is drained, so the consent callback
		// has run and only this start's dialogs are searched by their message text.
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView message = dialog.findViewById(android.R.id.message);
			if (message != null && message.getText().toString().equals("May the ads you see be personalized?")) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	@Test
	public void anUnknownStatusAsksAndStoresTheAnswer() {
		// Pressing No must store NON_PERSONALIZED, turn the anonymous-data switch off, and still
		// create the interstitial, which has not loaded yet.
		questionOnMainStart().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(app).getConsentStatus());
		assertFalse(AdsManager.anonymousDataEnabled);
		assertNotNull(AdsConsentHelper.interstitialAd);
		assertFalse(AdsConsentHelper.interstitialAd.isLoaded());
	}

	@Test
	public void aStoredAnswerIsAppliedWithoutAsking() {
		ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
		// Each start applies the stored answer anew: the switch is off for NON_PERSONALIZED and on
		// after switching to PERSONALIZED, with no question either time.
		assertNull(questionOnMainStart());
		assertFalse(AdsManager.anonymousDataEnabled);
		ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.PERSONALIZED);
		assertNull(questionOnMainStart());
		assertTrue(AdsManager.anonymousDataEnabled);
	}
}

/*
 * Drives the interstitial flow under Robolectric. AppUtils.load fetches ads from the local ad
 * server into the static AdsManager.ads, and LorveRa.showInterstitial starts an
 * InterstitialActivity for the next one. The close callback gets true after a normal close and
 * false when the image failed. AdsManager keeps its list and callback in static fields, so setUp
 * clears them before each test to stop results leaking between tests. Ads are told apart by their
 * image file names.
 */
package com.lorvera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.lorreza.wifipassgen.app.R;
import com.lorreza.wifipassgen.app.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import activities.InterstitialActivity;
import ads.platform.core.manager.AdsManager;
import app.utils.AppUtils;
import models.AdObject;

@RunWith(RobolectricTestRunner.class)
public class LorveRaTest {

	/**
	 * Every value passed to a close callback, in the order received.
	 */
	public List<Boolean> closes = new ArrayList<>();
	public Activity screen;

	@Before
	public void setUp() throws Exception {
		TestSupport.startAdServer();
		AdsManager.ads = new ArrayList<>();
		AdsManager.callback = null;
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	public List<String> loadedImages() throws Exception {
		AppUtils.load(screen);
		// Waits for the asynchronous answer; if none comes within 10 s the returned list is simply
		// empty.
		TestSupport.idleUntil(() -> !AdsManager.ads.isEmpty());
		List<String> images = new ArrayList<>();
		for (AdObject ad : AdsManager.ads) {
			images.add(ad.image.substring(ad.image.lastIndexOf('/') + 1));
		}
		return images;
	}

	public InterstitialActivity showNext() {
		// Robolectric records started activities instead of launching them, so the intent is taken
		// here and its activity built by hand; with nothing started, the next line throws.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheNextAdForTheCountryWithItsImageLinkAndOneClose() throws Exception {
		// Under Robolectric's default en-US locale, the US ad and the ad for all countries are
		// kept, in the server's order.
		assertEquals(List.of("ad-blue.png", "ad-purple.png"), loadedImages());
		LorveRa.showInterstitial(closes::add);
		InterstitialActivity ad = showNext();
		ImageView image = ad.findViewById(R.id.ivAd);
		TestSupport.idleUntil(() -> image.getDrawable() != null);
		assertNotNull(image.getDrawable());
		image.performClick();
		assertEquals("https://example.com/blue", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(R.id.btnClose).performClick();
		ad.finish();
		assertEquals(List.of(true), closes);

		// Later calls go round the list in order and wrap: purple next, then blue again.
		LorveRa.showInterstitial();
		assertTrue(showNext().ad.image.endsWith("ad-purple.png"));
		LorveRa.showInterstitial();
		assertTrue(showNext().ad.image.endsWith("ad-blue.png"));
	}

	@Test
	@Config(qualifiers = "fr-rFR")
	public void keepsTheAdsOfTheDevicesCountryAndThoseForAll() throws Exception {
		assertEquals(List.of("ad-red.png", "ad-purple.png"), loadedImages());
	}

	@Test
	public void withNoAdsTheCallbackClosesAtOnce() {
		LorveRa.showInterstitial(closes::add);
		assertEquals(List.of(true), closes);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void aFailedImageClosesWithFalseAndWaitsForTheNextCallback() throws Exception {
		loadedImages();
		// The server answers this image name with 404, so the image load fails.
		AdsManager.ads.get(0).image = AdsManager.ads.get(0).image.replace("ad-blue", "missing");
		LorveRa.showInterstitial();
		InterstitialActivity ad = showNext();
		TestSupport.idleUntil(ad::isFinishing);
		// With no callback given, the false result is held until the next showInterstitial brings
		// one, which gets it at once instead of a new ad.
		assertTrue(AdsManager.awaitingClose);
		LorveRa.showInterstitial(closes::add);
		assertEquals(List.of(false), closes);
		assertFalse(AdsManager.awaitingClose);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void anUnreadableAnswerKeepsTheAds() throws Exception {
		List<String> images = loadedImages();
		// An answer that is not JSON must leave the already loaded list as it was.
		AdsManager.loadAds(screen, "US", "id", "<html>busy</html>");
		assertEquals(images.size(), AdsManager.ads.size());
	}
}

/*
 * Shows one ad full screen and reports how it ended through AdsManager's static fields. onCreate
 * reads the ad from the intent, wires the image tap and the close button, and starts the image
 * request. A failed load sets the result to false and closes the screen. finish hands the result
 * to AdsManager.callback, or leaves awaitingClose set for a later caller.
 */
package activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.platform.core.manager.AdsManager;

import app.network.CachedImageRequest;

import com.lorreza.wifipassgen.app.R;

import models.AdObject;

/**
 * The full-screen ad of LorveRa. Tapping the image opens the ad's link.
 */
public class InterstitialActivity extends AppCompatActivity {

    public AdObject ad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        // Closed by the person unless the image fails to load.
        AdsManager.closeResult = true;
        ad = (AdObject) getIntent().getSerializableExtra("ad_object_intent");
        ImageView adImage = findViewById(R.id.ivAd);
        adImage.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link))));
        findViewById(R.id.btnClose).setOnClickListener(view -> finish());
        // The error handler sets closeResult before finish runs, so the reported result is false
        // rather than the true set above.
        new CachedImageRequest(this, ad.image, adImage::setImageBitmap, 0, 0, ImageView.ScaleType.FIT_CENTER,
                Bitmap.Config.ARGB_8888, error -> {
                    AdsManager.closeResult = false;
                    finish();
                });
    }

    /**
     * Reports the close once: to the registered callback now, else to the next
     * LorveRa.showInterstitial(callback).
     */
    @Override
    public void finish() {
        // The close button and a failed load can both call finish. After the first call
        // isFinishing is true, so later calls return here and the close is reported once.
        if (isFinishing()) {
            return;
        }
        super.finish();
        AdsManager.awaitingClose = true;
        if (AdsManager.callback != null) {
            AdsManager.awaitingClose = false;
            AdsManager.callback.onClose(AdsManager.closeResult);
        }
    }
}

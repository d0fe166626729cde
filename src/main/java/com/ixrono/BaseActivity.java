/*
 * Creates the interstitial each time one of its screens is made, and loads an ad only when ads are
 * on and an ad unit id exists. Subclasses must call super.onCreate before they use
 * mInterstitialAd.
 */
package com.ixrono;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the AdMob interstitial that its screens may show before opening an item.
 */
public class BaseActivity extends AppCompatActivity {
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unit id is set even when no ad will load, so mInterstitialAd is never null after
        // onCreate, though it may hold no loaded ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
        if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.MAIN_INTERSTITIAL != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}

/*
 * Shows one web page in an in-app WebView and, while ads are on, loads a banner and at most one
 * kind of back-press ad. onCreate picks the ad kind from the shared AnalyticsApplication settings
 * and starts loading it. onBackPressed first walks back through the page history. Only on leaving
 * the screen does it count the leave in the shared WEBVIEW_COUNTER, and once that count reaches
 * the frequency it asks showBackPressAd for whichever ad was loaded. onDestroy releases the
 * Facebook interstitial.
 */
package com.ixrono;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Shows the page of the "url" extra. While ads are on it shows a banner when WEBVIEW_BANNER_STATUS
 * is "on", and on every BACKPRESS_VIDEO_FREQUENCY-th leave (counted in WEBVIEW_COUNTER) the
 * back-press ad: Facebook's when ADPREF_WEBVIEW_BACKPRESS says so, else AdMob's rewarded video when
 * ADFORMAT_WEBVIEW is "video", else AdMob's interstitial.
 */
public class NewsWebView extends AppCompatActivity {
    WebView webView;
    /**
     * onCreate sets at most one of these three ad fields, and none when ads are off;
     * showBackPressAd tests each for null before using it.
     */
    com.facebook.ads.InterstitialAd fbInterstitialAd;
    RewardedVideoAd rewardedVideoAd;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_web_view);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links tapped in the page would be handed to another app instead
        // of loading in this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));

        if (AnalyticsApplication.IS_SHOW_ADS) {
            if ("on".equals(AnalyticsApplication.WEBVIEW_BANNER_STATUS) && AnalyticsApplication.MAIN_BANNER != null) {
                final LinearLayout adContainer = findViewById(R.id.banner_container);
                final AdView adView = new AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The listener can fire again when the same banner reloads, and adding a
                        // view that already has a parent would throw, so the banner is attached
                        // only once.
                        if (adView.getParent() == null) {
                            adContainer.addView(adView);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                adView.loadAd(new AdRequest.Builder().build());
            }

            // Both settings must name Facebook; otherwise the AdMob format set for this screen
            // chooses between rewarded video and interstitial.
            if ("facebook".equals(AnalyticsApplication.ADS_PREF) && "facebook".equals(AnalyticsApplication.ADPREF_WEBVIEW_BACKPRESS)) {
                fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, AnalyticsApplication.FB_SECOND_INTERSTITIAL);
                fbInterstitialAd.loadAd();
            } else if ("video".equals(AnalyticsApplication.ADFORMAT_WEBVIEW)) {
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                rewardedVideoAd.loadAd(AnalyticsApplication.SECOND_REWARDED_VIDEO, new AdRequest.Builder().build());
            } else {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(AnalyticsApplication.SECOND_INTERSTITIAL);
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page's own history; such a step neither counts as a leave
        // nor shows an ad.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // The order of the checks matters: the ad is tried only once the counter reaches the
        // frequency, and the counter goes back to 1 only if an ad actually showed. With a
        // frequency of 3 and the counter at 1, two leaves raise it to 3, and the third leave shows
        // the ad. If no ad is ready, the counter keeps rising and each later leave tries again.
        if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.WEBVIEW_COUNTER >= AnalyticsApplication.BACKPRESS_VIDEO_FREQUENCY && showBackPressAd()) {
            AnalyticsApplication.WEBVIEW_COUNTER = 1;
        } else {
            AnalyticsApplication.WEBVIEW_COUNTER++;
        }
        // The screen closes on every leave, whether or not an ad was shown over it.
        super.onBackPressed();
    }

    /**
     * Returns true only when an ad was shown; for the Facebook ad that is the result of its own
     * show() call.
     */
    private boolean showBackPressAd() {
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            return fbInterstitialAd.show();
        }
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            return true;
        }
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}

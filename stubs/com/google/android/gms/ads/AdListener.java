// Stand-in for Google Mobile Ads 19.x, which the registry does not serve: ads are not rebuilt here,
// so no ad ever loads (a load is never answered) and isLoaded() stays false.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}

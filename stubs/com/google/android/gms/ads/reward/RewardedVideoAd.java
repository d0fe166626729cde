// Stand-in for Google Mobile Ads 19.x, which the registry does not serve: ads are not rebuilt here,
// so no ad ever loads (a load is never answered) and isLoaded() stays false.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

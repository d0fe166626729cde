// Stand-in for Google Mobile Ads 19.x, which the registry does not serve: ads are not rebuilt here,
// so no ad ever loads (a load is never answered) and isLoaded() stays false.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}

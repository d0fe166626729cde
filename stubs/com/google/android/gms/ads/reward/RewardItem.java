// Stand-in for Google Mobile Ads 19.x, which the registry does not serve: ads are not rebuilt here,
// so no ad ever loads (a load is never answered) and isLoaded() stays false.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}

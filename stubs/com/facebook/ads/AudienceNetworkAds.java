// Stand-in for Facebook Audience Network 5.x, which the registry does not serve: ads are not rebuilt
// here, so no ad is ever filled (a load is never answered) and isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

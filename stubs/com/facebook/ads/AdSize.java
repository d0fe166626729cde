// Stand-in for Facebook Audience Network 5.x, which the registry does not serve: ads are not rebuilt
// here, so no ad is ever filled (a load is never answered) and isAdLoaded() stays false.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();
}

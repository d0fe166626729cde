// Stand-in for Facebook Audience Network 5.x, which the registry does not serve: ads are not rebuilt
// here, so no ad is ever filled (a load is never answered) and isAdLoaded() stays false.
package com.facebook.ads;

public interface Ad {
    void destroy();
}

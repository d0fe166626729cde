// Stand-in for Facebook Audience Network 5.x, which the registry does not serve: ads are not rebuilt
// here, so no ad is ever filled (a load is never answered) and isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}

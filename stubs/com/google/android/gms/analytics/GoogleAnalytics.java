// Stand-in for Google Analytics (play-services-analytics), which the registry does not serve:
// analytics is not rebuilt here; its trackers record nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

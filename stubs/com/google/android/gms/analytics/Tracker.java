// Stand-in for Google Analytics (play-services-analytics), which the registry does not serve: see GoogleAnalytics.
package com.google.android.gms.analytics;

public class Tracker {
}

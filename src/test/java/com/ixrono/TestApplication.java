package com.ixrono;

import com.ixrono.Common.Common;
import com.ixrono.TabFragments.NewsHomeFragment;

import java.lang.reflect.Field;

import java.util.ArrayList;

/**
 * AnalyticsApplication as a new process starts it: Robolectric keeps the app's static fields from
 * one test to the next, so the ones its start builds on are set back first.
 */
public class TestApplication extends AnalyticsApplication {
    @Override
    public void onCreate() {
        defaultNewsTabsArrayList = new ArrayList<>();
        savedNewsTabsArrayList = new ArrayList<>();
        NewsFragment.previousFeed = "N/A";
        Common.isAdminAccess = false;
        IS_SHOW_ADS = true;
        try {
            Field feedItems = NewsHomeFragment.class.getDeclaredField("feedItemsArrayList");
            feedItems.setAccessible(true);
            feedItems.set(null, new ArrayList<>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

package com.ixrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The host's part of the README's start command: starts the app from its launcher activity and
 * prints the activity that is showing and the texts of its visible views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsApplication.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 10);
        Activity showing = Robolectric.buildActivity(DrawerMainActivity.class, next[0]).setup().get();
        TestSupport.idleUntil(() -> false, 8);
        System.out.println("Showing: " + showing.getClass().getName());
        for (String text : TestSupport.visibleTexts(showing.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}

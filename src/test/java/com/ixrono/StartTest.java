/*
 * Robolectric tests of app start: the splash screen hands over to the main drawer screen, which
 * shows the news fragment, opens a url passed in its Intent, and counts opens in the default
 * shared preferences to decide when to prompt for feedback. Started activities come back as
 * recorded Intents and are built again by hand.
 */
package com.ixrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = AnalyticsApplication.class)
public class StartTest {
    @Test
    public void splashOpensTheMainScreenOnItsFirstScreen() throws Exception {
        // The splash starts its successor only after a wait, so this polls up to 100 times, 100 ms
        // apart.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(DrawerMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // Built from the splash's Intent; idling runs the pending fragment transaction so the
        // container holds the news fragment.
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof NewsFragment);
    }

    @Test
    public void theMainScreenOpensANotificationsUrlAndOffersFeedbackEveryFifthOpen() {
        android.content.SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        // With openTime at 3, this open makes it 4: the url in the Intent opens the web view and
        // no feedback prompt follows.
        preferences.edit().putInt("openTime", 3).apply();
        DrawerMainActivity main = Robolectric.buildActivity(DrawerMainActivity.class,
                new Intent().putExtra("url", "https://news.example/library")).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebView.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/library", opened.getStringExtra("url"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // The next open brings openTime to 5 and starts the feedback screen.
        main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        Intent prompt = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(5, preferences.getInt("openTime", 0));

        // From 9 the next open makes 10, but the flag under the prompt's feedbackID is false, so
        // nothing starts.
        preferences.edit().putInt("openTime", 9).putBoolean(prompt.getStringExtra("feedbackID"), false).apply();
        main = Robolectric.buildActivity(DrawerMainActivity.class).setup().get();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}

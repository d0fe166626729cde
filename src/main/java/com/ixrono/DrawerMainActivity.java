/*
 * Hosts the main screens in one fragment container behind a navigation drawer. Menu choices for
 * Home, News and E-paper swap the fragment, and the other choices start their own activities. The
 * startup work happens only when the activity is first created, so recreating it does not count
 * another open or reopen a link. sendAutoNotification is static and keeps its own sent date for
 * each slot key in the default preferences, so each key can fire at most once a day.
 */
package com.ixrono;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The main screen: a navigation drawer over the fragment container. It opens on the screen that
 * CURRENT_NAVIGATION_ITEM names (0 Home, 1 News, 2 E-paper), opens a notification's "url", counts
 * the app's opens in "openTime" and offers the feedback prompt on every fifth open until the
 * prompt's checkbox turns it off.
 */
public class DrawerMainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Used both as the preference key that turns the prompt off and as the feedbackID handed to
     * FeedbackActivity.
     */
    static final String FEEDBACK_ID = "feedback_prompt";
    /**
     * The channel is created on Android 8 and later just before each auto notification is posted.
     */
    static final String CHANNEL_ID = "auto_notification";
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // After recreation, such as rotation, the fragment manager restores the fragment on its
        // own, so none of this runs again.
        if (savedInstanceState == null) {
            // 1 gives News, 2 gives E-paper and any other value gives Home.
            int item = AnalyticsApplication.CURRENT_NAVIGATION_ITEM == 1 ? R.id.nav_news
                    : AnalyticsApplication.CURRENT_NAVIGATION_ITEM == 2 ? R.id.nav_epaper : R.id.nav_home;
            navigationView.setCheckedItem(item);
            // Calling the listener directly loads the fragment; setCheckedItem only highlights the
            // item.
            onNavigationItemSelected(navigationView.getMenu().findItem(item));

            if (getIntent().getStringExtra("url") != null) {
                startActivity(new Intent(this, NewsWebView.class).putExtra("url", getIntent().getStringExtra("url")));
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing value counts as 0. For example a stored 4 becomes 5, and 5 % 5 == 0 shows
            // the prompt; it shows again on opens 10, 15 and so on while the flag, which defaults
            // to true, stays on.
            int openTime = preferences.getInt("openTime", 0) + 1;
            preferences.edit().putInt("openTime", openTime).apply();
            if (openTime % 5 == 0 && preferences.getBoolean(FEEDBACK_ID, true)) {
                startActivity(new Intent(this, FeedbackActivity.class)
                        .putExtra("title", "Enjoying " + getString(R.string.app_name) + "?")
                        .putExtra("desc", "Tell us what you like and what we can do better")
                        .putExtra("feedbackID", FEEDBACK_ID));
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            loadFragment(new HomeFragment());
        } else if (id == R.id.nav_news) {
            loadFragment(new NewsFragment());
        } else if (id == R.id.nav_epaper) {
            loadFragment(new EpaperFragment());
        } else if (id == R.id.nav_saved) {
            startActivity(new Intent(this, SavedNewsActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.nav_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class).putExtra("feedbackID", FEEDBACK_ID));
        }
        // The drawer closes after every choice, even an id matched by no branch, and returning
        // true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void loadFragment(Fragment fragment) {
        // replace with no back stack: Back never returns to an earlier fragment and leaves the
        // activity instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts the feed's newest item (ANS_ONE_TITLE/DESC/LINK when there is no feed) as a local
     * notification when the slot is on, its hour has come and it was not sent today, then records
     * today as the slot's sent date.
     */
    public static void sendAutoNotification(Boolean status, String sentDate, int scheduledHour, RSSObject rssObject, Context context, String key) {
        // A null status counts as off, and so does a null context, since both the preferences and
        // the notification service need it.
        if (context == null || status == null || !status) {
            return;
        }
        // Dates are compared as plain strings, so sentDate has to use this same day-month-year
        // form.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Stops if the caller's date or the stored date is today, or if the hour has not come. For
        // example, with scheduledHour 9 a call at 8:59 sees hour 8 and returns, and any call from
        // 9:00 on sends once; scheduledHour 0 allows any hour.
        if (today.equals(sentDate) || today.equals(preferences.getString(key + "_SENT_DATE", null))
                || Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < scheduledHour) {
            return;
        }
        String title = AnalyticsApplication.ANS_ONE_TITLE;
        String desc = AnalyticsApplication.ANS_ONE_DESC;
        String link = AnalyticsApplication.ANS_ONE_LINK;
        // Only a feed with at least one item replaces the three fallback values.
        if (rssObject != null && rssObject.getItems() != null && !rssObject.getItems().isEmpty()) {
            Item item = rssObject.getItems().get(0);
            title = item.getTitle();
            // The description's HTML is turned into plain text for the notification body.
            desc = Html.fromHtml(item.getDescription()).toString();
            link = item.getLink();
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "News", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // key.hashCode() is both the request code and the notification id, so each key gets its
        // own notification and tap target. A second send for the same key replaces the first, and
        // FLAG_UPDATE_CURRENT makes the tap open the new link.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, key.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(key.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification)
                .setContentTitle(title)
                .setContentText(desc)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
        // The date is written only after posting, so an early return never marks the slot as sent.
        preferences.edit().putString(key + "_SENT_DATE", today).apply();
    }
}

/*
 * Shares Paper key names, an admin-access flag and FCM service clients across the app. The three
 * service getters build their Retrofit proxies on one lazily made client aimed at the FCM base
 * URL. That client converts with Gson, so the public fields of the request models become the JSON
 * keys that are sent.
 */
package com.ixrono.Common;

import android.os.Handler;
import android.os.Looper;

import com.ixrono.Remote.IFCMDataService;
import com.ixrono.Remote.IFCMNotificationService;
import com.ixrono.Remote.IFCMNotificationWithDataService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Common {
    // Paper keys; Paper keeps each key in a file of that name.
    public static final String PAPER_CURRENT_NEWS_LANGUAGE = "current_news_language";
    public static final String PAPER_NEW_TAB_SETTING = "new_tab_setting";
    public static final String PAPER_RSS_API = "rss_api";
    public static final String PAPER_FEED_SCROLL_TIME = "feed_scroll_time";
    public static final String PAPER_ADMIN_PASSWORD = "admin_password";
    public static final String PAPER_SAVED_NEWS = "saved_news";
    public static final String PAPER_HOME_FEED_ONE_SCROLL = "home_feed_one_scroll";
    public static final String PAPER_HOME_FEED_TWO_SCROLL = "home_feed_two_scroll";
    public static final String PAPER_HOME_FEED_THREE_SCROLL = "home_feed_three_scroll";
    public static final String PAPER_HOME_FEED_FOUR_SCROLL = "home_feed_four_scroll";
    public static final String PAPER_NEWS_HOME_SCROLL = "news_home_scroll";
    public static final String PAPER_NEWS_NATIONAL_SCROLL = "news_national_scroll";

    /**
     * Static and never stored, so it goes back to false whenever the process starts again; setting
     * it lasts only for that process.
     */
    public static boolean isAdminAccess = false;

    private static final String FCM_BASE_URL = "https://fcm.googleapis.com/";
    private static Retrofit fcmRetrofit;

    /**
     * Synchronized so two threads asking at once cannot build two clients. The first call builds
     * the client and every later call returns that same instance.
     */
    private static synchronized Retrofit getFCMClient() {
        if (fcmRetrofit == null) {
            fcmRetrofit = new Retrofit.Builder()
                    .baseUrl(FCM_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers come on the main thread, as Retrofit gives them on Android, also in a JVM host.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return fcmRetrofit;
    }

    /**
     * Each call makes a new proxy from the shared client, so callers may keep one proxy or ask
     * again without building another Retrofit.
     */
    public static IFCMDataService getFCMService() {
        return getFCMClient().create(IFCMDataService.class);
    }

    public static IFCMNotificationService getNotificationService() {
        return getFCMClient().create(IFCMNotificationService.class);
    }

    public static IFCMNotificationWithDataService getNotificationWithDataService() {
        return getFCMClient().create(IFCMNotificationWithDataService.class);
    }
}

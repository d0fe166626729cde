/*
 * Checks single rules of the app's helpers outside any screen flow: reading an rss2json answer,
 * the native-ad wrapper around the feed adapter, tab reordering, the stored language, loading the
 * dashboard settings, and opening an article when no interstitial is ready. Most tests build their
 * objects directly on the Robolectric application context. The settings test saves and restores
 * the static fields it changes, so later tests start from the same values.
 */
package com.ixrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrono.Adapter.NewFeedAdapter;
import com.ixrono.Adapter.NewsTabSettingAdapter;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Helper.ItemMoveCallHelper;
import com.ixrono.Model.Item;
import com.ixrono.Model.NewsTab;
import com.ixrono.Model.RSSObject;
import com.ixrono.Multi_Language_Package.LanguageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Prefix of the request sent to the rss2json service; with the test server started, known feed
     * urls come back as JSON.
     */
    private static final String RSS2JSON = "https://api.rss2json.com/v1/api.json?rss_url=";

    @Test
    public void anRss2jsonAnswerIsReadIntoTheFeedAndItsItems() throws Exception {
        TestSupport.startServer();
        // count=1 asks for a single item, so only the library article comes back.
        RSSObject rss = new Gson().fromJson(new HTTPDataHandler().GetHTTPData(RSS2JSON + "https://news.example/feed.xml&api_key=k&count=1"), RSSObject.class);
        assertEquals("https://news.example/feed.xml", rss.getFeed().getUrl());
        assertEquals(1, rss.getItems().size());
        Item item = rss.getItems().get(0);
        assertEquals("City council opens the new library", item.getTitle());
        assertEquals("2026-12-16 09:30:00", item.getPubDate());
        assertEquals("https://news.example/library", item.link);

        // A feed the server does not know gives null, rather than an empty answer or an exception.
        assertNull(new HTTPDataHandler().GetHTTPData(RSS2JSON + "https://news.example/unknown.xml&api_key=k&count=1"));
    }

    @Test
    public void theAdWrapperShowsTheWrappedRowsAndPassesTheirChangesOn() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Item> items = new Gson().fromJson("[{'title':'a','description':'','link':'l1'},{'title':'b','description':'','link':'l2'}]",
                new com.google.gson.reflect.TypeToken<ArrayList<Item>>() { }.getType());
        NewFeedAdapter feed = new NewFeedAdapter(items, context);
        // Here the wrapper reports exactly the wrapped rows and their view types, so no ad row is
        // counted among the two items even with an interval of 1.
        NativeFBAdAdapter wrapper = NativeFBAdAdapter.Builder.with("placement", feed).adItemIterval(1).build();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(wrapper);
        assertEquals(2, wrapper.getItemCount());
        assertEquals(feed.getItemViewType(1), wrapper.getItemViewType(1));

        final int[] changes = {0};
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Adding a row to the wrapped adapter reaches the wrapper's observers as one whole-data
        // change, and the wrapper's count follows the shared list to 3.
        items.add(null);
        feed.notifyItemInserted(2);
        assertEquals(3, wrapper.getItemCount());
        assertEquals(1, changes[0]);
    }

    @Test
    public void theDefaultTabCannotBeMovedAndOtherTabsShiftInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<NewsTab> tabs = new ArrayList<>(Arrays.asList(new NewsTab("Home", "Home", false, true),
                new NewsTab("National", "National", true, true), new NewsTab("World", "World", true, true),
                new NewsTab("Auto", "Auto", true, true)));
        NewsTabSettingAdapter adapter = new NewsTabSettingAdapter(tabs, context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        ItemMoveCallHelper helper = new ItemMoveCallHelper(adapter);

        // Dragging row 3 onto the default tab at position 0 is refused with a toast and changes
        // nothing.
        helper.onMove(list, list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(0));
        assertEquals("You can not change default tab", ShadowToast.getTextOfLatestToast());
        assertEquals("Home", tabs.get(0).getTabId());

        // Moving row 1 to row 3 shifts the rows in between up by one. Home, National, World, Auto
        // becomes Home, World, Auto, National, where a plain swap would have given Home, Auto,
        // World, National.
        helper.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(3));
        assertEquals(Arrays.asList("Home", "World", "Auto", "National"), Arrays.asList(tabs.get(0).getTabId(),
                tabs.get(1).getTabId(), tabs.get(2).getTabId(), tabs.get(3).getTabId()));
        // In ItemTouchHelper's flags the second byte holds the swipe directions, so zero there
        // means a row can be dragged but not swiped.
        assertEquals(0, helper.getMovementFlags(list, list.findViewHolderForAdapterPosition(1)) & 0xff00);
    }

    @Test
    public void theStoredLanguageGivesTheContextItsLocale() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored language wins over the default passed to onAttach: with mr stored and ta
        // offered, the context's locale is mr.
        LanguageHelper.setLanguage(context, "mr");
        assertEquals("mr", LanguageHelper.getLanguage(context));
        assertEquals("mr", LanguageHelper.onAttach(context, "ta").getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void theDashboardSettingsAreLoaded() throws Exception {
        // Manage_RSS gives only feed two, so feed one must keep the value set below; an Ads_Status
        // of off must turn ads off.
        TestSupport.database("{'News_Star_App':{'AdUnits_300':{'Ads_Status':'off'},'DashBoard':{"
                + "'Manage_RSS':{'HOME_FEED_TWO_RSS_LINK':'https://news.example/two.xml'},"
                + "'Auto_Notification':{'ANS_THREE_STATUS':true,'ANS_THREE_SCHEDULED_HOUR':7,'ANS_ONE_TITLE':'Good morning'}}}}");
        AnalyticsApplication.HOME_FEED_ONE_RSS_LINK = "https://news.example/one.xml";
        // The ad node sets back ad settings that the other tests start from.
        java.util.Map<java.lang.reflect.Field, Object> kept = new java.util.HashMap<>();
        // Copies every public static non-final field of AnalyticsApplication, so the finally block
        // can put each one back.
        for (java.lang.reflect.Field field : AnalyticsApplication.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                kept.put(field, field.get(null));
            }
        }
        try {
            ((AnalyticsApplication) RuntimeEnvironment.getApplication()).loadFirebaseData();
            TestSupport.idle();
            assertEquals("https://news.example/one.xml", AnalyticsApplication.HOME_FEED_ONE_RSS_LINK);
            assertEquals("https://news.example/two.xml", AnalyticsApplication.HOME_FEED_TWO_RSS_LINK);
            assertEquals(true, AnalyticsApplication.ANS_THREE_STATUS);
            assertEquals(7, AnalyticsApplication.ANS_THREE_SCHEDULED_HOUR);
            assertEquals("Good morning", AnalyticsApplication.ANS_ONE_TITLE);
            assertEquals(false, AnalyticsApplication.IS_SHOW_ADS);
        } finally {
            // Empties the database and restores each saved field, even when an assertion has
            // failed.
            TestSupport.database("{}");
            for (java.util.Map.Entry<java.lang.reflect.Field, Object> field : kept.entrySet()) {
                field.getKey().set(null, field.getValue());
            }
        }
    }

    @Test
    public void anArticleOpensWhenNoInterstitialIsReady() {
        Context context = RuntimeEnvironment.getApplication();
        AnalyticsApplication.MAIN_INTERSTITIAL = "unit";
        // With a unit set but no interstitial object, admobAdViewer still starts the reader with
        // the url.
        AnalyticsApplication.mInterstitialAd = null;
        AnalyticsApplication.counter = 1;
        AnalyticsApplication.admobAdViewer("https://news.example/library", 1, context);
        assertEquals("https://news.example/library", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("url"));
        AnalyticsApplication.MAIN_INTERSTITIAL = null;

        AnalyticsApplication.interstitialAd = null;
        // The Facebook path does the same when its interstitial is null.
        AnalyticsApplication.facebookAdViewer("https://news.example/rain", 1, context);
        assertEquals("https://news.example/rain", org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getStringExtra("url"));
    }
}

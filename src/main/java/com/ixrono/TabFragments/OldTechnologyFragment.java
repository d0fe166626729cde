/*
 * Fetches one technology RSS feed as JSON through an RSS-to-JSON endpoint, parses it with Gson
 * into an RSSObject and lists its items in a vertical RecyclerView. loadFeedData does the network
 * read on an AsyncTask background thread, then parses and binds on the main thread through
 * setAdapter. setAdapter wraps the FeedAdapter in a native-ad adapter only when both ad
 * preferences equal "facebook". The rssObject field is shared by the load task, the swipe-refresh
 * listener and a notification callback posted one second after each successful load. A banner or
 * rectangle ad is added above the list only when the section banner settings allow it.
 */
package com.ixrono.TabFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrono.Adapter.FeedAdapter;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.DrawerMainActivity;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Model.RSSObject;
import com.ixrono.R;

import java.util.Objects;

public class OldTechnologyFragment extends Fragment {
    /**
     * Fallback feed, used only when AnalyticsApplication.TECHNOLOGY_RSS_LINK is null.
     */
    private final String RSS_Link ="http://rss.jagran.com/rss/technology/tech-news.xml";
    /**
     * The feed URL is appended raw after rss_url=, without URL-encoding, so a feed link containing
     * & or ? would change the query.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    RecyclerView my_recycler_view;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last parsed feed. It stays null until the first response parses, and each later load
     * replaces it.
     */
    private RSSObject rssObject;
    private NativeAdsManager mNativeAdsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onViewCreated looks up swipeRefreshLayout, progressbar, feed_recycler_view and
        // banner_container in this layout, so it must define all four ids.
        return inflater.inflate(R.layout.fragment_health,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Before the first load there is nothing to clear. After it, emptying the
                        // current items and rebinding blanks the list while the new fetch runs.
                        if (rssObject != null) {
                            rssObject.getItems().clear();
                            setAdapter(my_recycler_view,rssObject,getContext());
                        }
                        loadFeedData(getContext());
                        // The spinner is stopped at once rather than when the fetch ends; the
                        // progress bar that loadFeedData shows tracks the load instead.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // Progress Bar in between
        progressbar = view.findViewById(R.id.progressbar);
        my_recycler_view = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        my_recycler_view.setLayoutManager(lm);
        // The feed request starts before the ad setup, so an ad failure below cannot stop the news
        // from loading.
        loadFeedData(getContext());
        // Catches anything from the ad setup, including the NullPointerException from
        // requireNonNull when the fragment has no context, so a failed ad never breaks view
        // creation.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on"))
            {
                AdView adView;
                // "big" selects the 250-high rectangle unit; any other value selects the 50-high
                // banner.
                if(AnalyticsApplication.MFEED_BANNER_TYPE.equals("big"))
                {
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                }
                else
                {
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                }
                final LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container is switched to visible only when an ad arrives; the empty
                        // error handler leaves it as it was.
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The caller's context is used to build the adapter and the toast. The deferred notification
     * reads getContext() again when it runs.
     */
    private void loadFeedData(final Context context){
        AsyncTask<String,String,String> loadRssAsync = new AsyncTask<String, String, String>() {
            ProgressDialog mDialog = new ProgressDialog(getContext());

            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();
                String result = httpDataHandler.GetHTTPData(strings[0]);
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                try
                {

                    // Hidden before parsing, so the spinner also goes away when the JSON is
                    // malformed.
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // Gson returns null for a null or empty string, so a failed download falls
                    // through to the toast below.
                    rssObject = gson.fromJson(s,RSSObject.class);
                    if (rssObject != null) {
                        setAdapter(my_recycler_view,rssObject,context);
                        // The no-argument Handler binds to the main looper because onPostExecute
                        // runs there. After 1000 ms the callback reads the rssObject field and
                        // getContext() as they are at that moment, so a newer load or a detached
                        // fragment changes what it receives.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_FIVE_STATUS, AnalyticsApplication.ANS_FIVE_SENT_DATE, AnalyticsApplication.ANS_FIVE_SCHEDULED_HOUR, rssObject, getContext(),"ANS_FIVE");
                                    }
                                },1000);
                    } else {
                        Toast.makeText(context, "Can't retrieve news at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                }
            }
        };

        // The request URL is built as prefix + feed URL + AnalyticsApplication.RSS_API_KEY, in
        // that order.
        StringBuilder urlMaker = new StringBuilder(RSS_TO_JSON_API);
        if(AnalyticsApplication.TECHNOLOGY_RSS_LINK != null)
        {
            urlMaker.append(AnalyticsApplication.TECHNOLOGY_RSS_LINK);
        }
        else {
            urlMaker.append(RSS_Link);
        }
        urlMaker.append(AnalyticsApplication.RSS_API_KEY);
        loadRssAsync.execute(urlMaker.toString());
    }


    /**
     * Builds a new adapter on every call, so each refresh or load replaces whatever adapter the
     * RecyclerView had. The ad wrapper places native ads at the spacing given by
     * FEED_BANNER_FREQUENCY.
     */
    public static void setAdapter(RecyclerView my_recycler_view, RSSObject rssObject, Context context)
    {
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
            FeedAdapter feedAdapter = new FeedAdapter(rssObject, context);
            NativeFBAdAdapter mFadapter = NativeFBAdAdapter.Builder
                    .with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                    .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY).build();
            my_recycler_view.setAdapter(mFadapter);
            // Both the inner adapter and its wrapper are notified, so the wrapper also redraws the
            // feed rows.
            feedAdapter.notifyDataSetChanged();
            mFadapter.notifyDataSetChanged();
        } else {
            FeedAdapter feedAdapter = new FeedAdapter(rssObject, context);
            my_recycler_view.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }

}

/*
 * Fills a scrolling list with feed items fetched as JSON through a conversion API, working through
 * the URLs in AnalyticsApplication.worldRssArrayList one at a time, and may add an ad banner.
 * loadFeedData requests the first URL and sets up the adapter. Scrolling near the bottom triggers
 * loadMoreFeedData, which requests the URL at currentPage and appends its items after a null
 * placeholder row. A feed whose URL matches the static NewsFragment.previousFeed is skipped in
 * favour of the next URL. The scroll listener and both loaders share currentPage and isLoading on
 * the main thread, and only the HTTP fetch runs in the background.
 */
package com.ixrono.TabFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrono.Adapter.EndlessRecyclerOnScrollListener;
import com.ixrono.Adapter.NewFeedAdapter;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;
import com.ixrono.NewsFragment;
import com.ixrono.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public class WorldFragment extends Fragment {

    RecyclerView verticalRecyclerView;
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;
    /**
     * Backing items for the list. The first successful load swaps in the parsed feed's own list,
     * and later loads extend it. A trailing null may sit at the end as a placeholder while more is
     * loading.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Position in the URL list of the next feed to fetch. It is reset to 0 as the first load
     * begins and increased once per completed load. With four URLs, the first load leaves it at 1,
     * and three scroll-triggered loads can then use indexes 1 to 3.
     */
    private int currentPage = 0;
    /**
     * Set once a follow-up load is scheduled and cleared when any load completes. The scroll
     * listener and the chaining branches test it so that only one follow-up load is pending at a
     * time.
     */
    private boolean isLoading = false;
    ProgressBar progressbar;
    NestedScrollView nestedScrollView;

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1125";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout has to supply swipeRefreshLayout, progressbar, feed_recycler_view and
        // banner_container, which are looked up by id below.
        View view = inflater.inflate(R.layout.fragment_world, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A swipe makes no new request: it reorders the items already loaded and builds a new
        // adapter over them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                // Nothing asynchronous runs on refresh, so the indicator is hidden right away.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);
        // Called as the list scrolls toward its end. Another feed is requested only if nothing is
        // pending and currentPage is still within the URL list.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                if (!isLoading && currentPage < AnalyticsApplication.worldRssArrayList.size()) {
                    isLoading = true;
                    // Posting the placeholder insert moves the adapter change out of the scroll
                    // callback, where RecyclerView refuses structural updates. Without an adapter,
                    // no placeholder is added.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // The Handler runs on the main thread's looper. After 500 ms it shows a toast,
                    // if a context is still attached, and then requests the next feed.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            // The context may be null by now. The request still goes out, and
                            // setAdapter then does nothing.
                            loadMoreFeedData(getContext(), AnalyticsApplication.worldRssArrayList);
                        }
                    }, 500);
                }
            }
        });

        // Kicks off the first request, which always uses index 0 of the URL list.
        loadFeedData(getContext(), AnalyticsApplication.worldRssArrayList);

        // A missing context makes Objects.requireNonNull throw, and that exception, as well as any
        // from the ad SDK, is caught below, so the banner is simply skipped.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                if (AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {

                    AdView adView;
                    // Only "big" selects the rectangle size of height 250; anything else selects
                    // the banner of height 50.
                    if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
                        adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    } else {
                        adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                    }

                    final LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    adContainer.addView(adView);
                    adView.loadAd();
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        // The banner container is made visible only after an ad has loaded; errors
                        // leave it unchanged.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Ad loaded callback
                            adContainer.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the feed at index 0 of feedArrayList, which therefore must not be empty. A new feed
     * replaces the item list and the adapter. An unparsable result or a repeated feed passes
     * control to loadMoreFeedData for the following URL.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Resetting to 0 here means that, after the increment in onPostExecute,
                // currentPage is 1, the index right after this request.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                String result = null;
                HTTPDataHandler http = new HTTPDataHandler();
                // Executes in the background thread; the response string is handed to
                // onPostExecute as is.
                result = http.GetHTTPData(strings[0]);
                return result;
            }

            @Override
            protected void onPostExecute(String rssJSON) {
                // The refresh indicator and isLoading are reset before parsing, so that a parse
                // failure does not block later scroll loads.
                swipeRefreshLayout.setRefreshing(false);
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject;
                    // Gson gives null for a null or empty response, which goes to the else branch
                    // below. Invalid JSON raises JsonSyntaxException, which is only logged.
                    rssObject = new Gson().fromJson(rssJSON, RSSObject.class);
                    // A feed counts as new only if its URL differs from NewsFragment.previousFeed,
                    // a static value that both fragments set after showing a feed.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // The field now refers to the parsed list itself, so a new adapter is
                        // built for it. The cast relies on getItems returning an ArrayList.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // Moves on to the next URL right away. With three URLs and a repeated
                        // first feed, index 1 is requested next, because currentPage has just
                        // become 1.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        // Concatenates the API prefix, the stored feed URL and the key parameter from
        // AnalyticsApplication.
        StringBuilder requestUrl = new StringBuilder(RSS_TO_JSON_API);
        requestUrl.append(feedArrayList.get(0));
        requestUrl.append(AnalyticsApplication.RSS_API_KEY);

        loadRSSAsync.execute(requestUrl.toString());

    }

    /**
     * Requests the feed at currentPage and appends its items. A trailing null placeholder is
     * normally added by the caller when an adapter exists, and the last row is removed here once
     * the result arrives, whether the feed is used or skipped.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // A single-element array holds the new items so that code inside the anonymous task can
        // replace the captured list.
        final ArrayList[] newItemArrayList = {new ArrayList<>()};

        AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected String doInBackground(String... strings) {
                String result;
                HTTPDataHandler http = new HTTPDataHandler();
                result = http.GetHTTPData(strings[0]);
                return result;
            }

            @Override
            protected void onPostExecute(String rssJSON) {
                try {
                    // Flags are updated before anything else, so that the repeat branch below can
                    // chain using the next index.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);

                    RSSObject rssObject;
                    rssObject = new Gson().fromJson(rssJSON, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // Drops the final row, normally the placeholder, before adding items. The
                        // reported position is the list's new size, for example 6 after shrinking
                        // from 7 rows.
                        if (feedItemsArrayList.size() > 0) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }

                        // Example: with 20 rows after the removal and 5 new items, rows 20 to 24
                        // are added, and notifyItemRangeInserted gets start 20 and count 5.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            if (fbAdapter != null) {
                                // The ad wrapper receives the same insert range as the inner
                                // adapter.
                                fbAdapter.notifyItemRangeInserted(insertStart, (newItemArrayList)[0].size());
                            }
                        } else {
                            // If the first load only found a repeat, no adapter exists yet, so the
                            // list is shown by building one here.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        // Stores this feed's URL so that a later load in either fragment treats it
                        // as a repeat.
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Continues to the next URL only while the index is still in range;
                        // otherwise no further load starts.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };
        StringBuilder requestUrl = new StringBuilder(RSS_TO_JSON_API);
        // The index is taken now, before the task executes and increments it. Callers compare
        // currentPage with the list size before calling.
        requestUrl.append(feedArrayList.get(currentPage));
        requestUrl.append(AnalyticsApplication.RSS_API_KEY);
        loadRSSAsync.execute(requestUrl.toString());

    }

    /**
     * Creates a new NewFeedAdapter for the list and sets it on the RecyclerView, wrapped in
     * NativeFBAdAdapter when both preferences are "facebook". A null context leaves the current
     * adapter in place.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> verticalFeedItemsArrayList, Context context) {
        if (context != null) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(verticalFeedItemsArrayList, context);
                // The wrapper is built from the native placement id and FEED_BANNER_FREQUENCY
                // passed to adItemIterval, and the RecyclerView displays the wrapper rather than
                // feedAdapter.
                fbAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter).adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY).build();
                recyclerView.setAdapter(fbAdapter);
                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();
            } else {
                feedAdapter = new NewFeedAdapter(verticalFeedItemsArrayList, context);
                recyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }
}

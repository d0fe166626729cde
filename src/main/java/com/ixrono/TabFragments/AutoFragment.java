/*
 * Shows a vertically scrolling news list built from a series of RSS feeds, each fetched on a
 * background thread through an RSS-to-JSON service and parsed with Gson into RSSObject items. The
 * first feed in AnalyticsApplication.autoRssArrayList replaces the list, and scrolling to the end
 * fetches the feed at index currentPage and appends its items, so currentPage and isLoading are
 * shared by the scroll listener and both loaders. A feed that fails to parse, lacks feed info or
 * matches NewsFragment.previousFeed is skipped by chaining to the next one. Pull-to-refresh
 * reshuffles the loaded items instead of refetching, and a banner ad is optionally added to its
 * own container.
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

public class AutoFragment extends Fragment {
    /**
     * Backing list handed to the adapters; a null entry at its end marks a load in progress and is
     * removed when that load finishes or is skipped.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Index of the next feed URL to fetch; reset to 0 before the first load and incremented after
     * every completed fetch, used or skipped. Example: with three feeds the first load leaves it
     * at 1, two scroll loads bring it to 3, and further scrolling then starts nothing.
     */
    private int currentPage = 0;
    /**
     * Blocks a second fetch while one is pending; set before a load is scheduled and cleared when
     * its result arrives.
     */
    private boolean isLoading = false;
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/10707";
    /**
     * Prefix for the conversion service; the feed URL and AnalyticsApplication.RSS_API_KEY are
     * appended to it to build each request.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    NestedScrollView nestedScrollView;
    ProgressBar progressbar;
    RecyclerView verticalRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AutoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_auto, container, false);
        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //swipe refresh layout
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing only reorders the items already loaded and rebuilds the adapter;
                // nothing is fetched, so the spinner is stopped right away.
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);

        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Each time the listener asks for more, the next unread feed is loaded unless a load is
        // pending or every feed has been used.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (!isLoading && currentPage < AnalyticsApplication.autoRssArrayList.size()) {
                    isLoading = true;
                    // Posting defers the placeholder insert until after the current scroll
                    // callback, since RecyclerView rejects adapter changes made inside one; no
                    // placeholder is added before an adapter exists.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // Load the next feed after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // getContext returns null once the fragment is detached, so the toast
                            // is skipped then; the load still runs and setAdapter ignores a null
                            // context.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            loadMoreFeedData(getContext(), AnalyticsApplication.autoRssArrayList);
                        }
                    }, 500);
                }
            }
        });

        // The first load reads index 0, so the feed list must hold at least one URL.
        loadFeedData(getContext(), AnalyticsApplication.autoRssArrayList);

        // Any failure while building the banner, including a null context in requireNonNull, is
        // caught and printed so the feed setup above is unaffected.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
            AdView adView;
            // The big type gets the 250-high rectangle placement; any other value gets the 50-high
            // banner placement.
            if(AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")){
                adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
            } else{
                adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
            }
            LinearLayout adContainer = view.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
            // Add listeners
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // The container is shown only after an ad actually loads; on error it keeps
                    // whatever visibility the layout gave it.
                    adContainer.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError(Ad ad, AdError error) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Fetches the first feed and, when usable, replaces the whole list and rebuilds the adapter;
     * an unusable or repeated feed instead chains into loadMoreFeedData for the next index.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        String newFeedUrl = RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY;
        AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Resetting here makes the increment in onPostExecute leave currentPage at 1, so
                // later loads start from the second feed.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String result) {
                swipeRefreshLayout.setRefreshing(false);
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    // Gson returns null for a null or empty result, and a feed whose URL equals
                    // the one last shown in NewsFragment.previousFeed counts as a duplicate; all
                    // three cases skip to the next feed.
                    if (rssObject == null || rssObject.getFeed() == null || rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // isLoading was just cleared, so this only checks that another feed
                        // remains; the null placeholder added here is the one loadMoreFeedData
                        // removes.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    } else {
                        // The cast requires getItems to return an ArrayList.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        // Recorded so a later fetch returning the same feed URL is skipped.
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                String urlString = params[0];
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();

                return httpDataHandler.GetHTTPData(urlString);
            }
        };
        loadRSSAsync.execute(newFeedUrl);
    }

    /**
     * Fetches the feed at currentPage and appends its items after removing the trailing
     * placeholder, notifying only the inserted range so existing rows stay put; skipped feeds
     * chain to the following index until one is usable or the list runs out.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        final ArrayList<Item> newItemArrayList = new ArrayList<>();
        // currentPage is read now, before the fetch; every caller first checks it is below the
        // list size.
        String newFeedUrl = RSS_TO_JSON_API + feedArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY;
        AsyncTask<String, String, String> currentDayRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList.clear();
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // Cleared and advanced before parsing, so a chained load is allowed to start
                    // and fetches the following index.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    if (rssObject == null || rssObject.getFeed() == null || rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Same chaining as in loadFeedData: a fresh placeholder is added and the
                        // next index is fetched.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    } else {
                        newItemArrayList.addAll(rssObject.getItems());
                        // Example: 10 items plus the placeholder (size 11) drop to 10 with row 10
                        // removed; 20 new items then go in at positions 10 to 29.
                        if (feedItemsArrayList.size() > 0) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList.size());
                            // The ad wrapper, when present, receives the same range notification
                            // as the inner adapter.
                            if (fbAdapter != null) {
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList.size());
                            }
                        } else {
                            // No adapter exists yet when every earlier feed was skipped or the
                            // context was null, so the first usable feed builds it here.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                String urlString = params[0];
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();

                return httpDataHandler.GetHTTPData(urlString);
            }
        };
        currentDayRSSAsync.execute(newFeedUrl);
    }

    /**
     * Builds a fresh NewFeedAdapter on the given list every call and installs it, wrapped in a
     * NativeFBAdAdapter with FEED_BANNER_FREQUENCY as its ad interval when both ad preferences are
     * facebook; with a null context it does nothing and earlier adapters stay in place.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> feedItemsArrayList, Context context) {
        if (context != null) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                fbAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                        .build();
                recyclerView.setAdapter(fbAdapter);
                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();
            } else {
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                recyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }
}

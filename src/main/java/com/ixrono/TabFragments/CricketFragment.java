/*
 * Shows a vertically scrolling list of cricket news items, loading the RSS feeds in
 * AnalyticsApplication.cricketRssArrayList one at a time through a JSON conversion endpoint, with
 * optional native and banner ads. The first feed is loaded by loadFeedData from onViewCreated.
 * Later feeds are appended by loadMoreFeedData when the end-of-list scroll listener fires, or
 * straight away when a response is skipped. currentPage (the next URL index) and isLoading (a
 * load-more is pending) are the shared state that orders these calls. A response is skipped when
 * its feed URL equals the static NewsFragment.previousFeed, and setAdapter decides whether the
 * list adapter is wrapped for native ads.
 */
package com.ixrono.TabFragments;

import android.annotation.SuppressLint;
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

public class CricketFragment extends Fragment {

    RecyclerView verticalRecyclerView;
    /**
     * Backing list for the adapter. A first load swaps in the response's own list, load-more
     * appends to it, and a trailing null marks a pending load.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;

    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressbar;
    NestedScrollView nestedScrollView;

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/10707";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    /**
     * Position of the next feed URL to request. It restarts at 0 on each loadFeedData and grows by
     * one per completed response, including skipped ones.
     */
    private int currentPage = 0;
    /**
     * Set before a load-more is scheduled and cleared when its response is handled; every
     * load-more trigger checks it first.
     */
    private boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation only; the view is wired up in onViewCreated.
        View view = inflater.inflate(R.layout.fragment_auto, container, false);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // The refresh gesture only reorders the current items at random and rebuilds the adapters;
        // no network request is made.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);

        // Example with two cricket feeds: the first load uses index 0 and sets currentPage to 1.
        // One scroll to the end loads index 1 and sets currentPage to 2, after which the size
        // check fails and no more loads start.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                // Claiming isLoading before the 500 ms delay keeps further end-of-list callbacks
                // from queuing a duplicate fetch.
                if (!isLoading && currentPage < AnalyticsApplication.cricketRssArrayList.size()) {
                    isLoading = true;
                    // The placeholder insert is posted so it runs after the scroll callback, since
                    // RecyclerView rejects adapter structure changes during one. It is skipped
                    // while there is no adapter.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // Runs on the main thread after half a second. The toast needs a live context,
                    // and the fetch then uses whatever currentPage holds at that time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            loadMoreFeedData(getContext(), AnalyticsApplication.cricketRssArrayList);
                        }
                    }, 500);
                }
            }
        });

        // Reads index 0 of the cricket feed list without a size check, so the list must not be
        // empty.
        loadFeedData(getContext(), AnalyticsApplication.cricketRssArrayList);

        //facebook Banner Ads
        try {
            // Banner creation needs both the global ad switch and the section status "on". A "big"
            // banner type uses the rectangle placement; anything else uses the standard banner.
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
                AdView adView;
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

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container is shown only after a successful ad load.
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }

        } catch (Exception e) {
            // Failures while setting up the banner are printed here and do not stop the feed. This
            // includes requireNonNull throwing when there is no context.
            e.printStackTrace();
        }

    }

    /**
     * Loads the first cricket feed on an AsyncTask and, if it is accepted, makes its items the
     * whole list. If it is skipped, loading moves on to loadMoreFeedData from index 1.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        @SuppressLint("StaticFieldLeak") final
        AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Resetting to 0 makes the increment after the response leave currentPage at 1,
                // matching the next URL to try.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... params) {
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();
                return httpDataHandler.GetHTTPData(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                swipeRefreshLayout.setRefreshing(false);
                // Updated before the accept check so that the skip branch sees the next index and
                // a cleared flag.
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    // A null or empty body yields a null object from Gson, which is handled like a
                    // repeated feed.
                    RSSObject rssObject = new Gson().fromJson(s, RSSObject.class);
                    // The feed is skipped when parsing failed, metadata is missing, or its URL
                    // equals the static previousFeed that each accepted load in this class
                    // overwrites.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // The field now refers to the response's own list, which setAdapter passes
                        // to the new adapter.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // On a skip, the chain continues only when no load-more is pending and
                        // URLs remain. The placeholder appears only if an adapter already exists.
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
        // The request URL is the conversion endpoint, followed by the raw feed URL and the
        // application-wide API key parameter.
        String load_url_api = RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY;
        loadRSSAsync.execute(load_url_api);
    }

    /**
     * Requests the feed at currentPage and appends its items after removing the trailing
     * placeholder. A skipped response triggers another call for the following index, so
     * consecutive skips walk down the URL list until it is exhausted.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // Wrapping the list in a one-element array lets the task swap in the response's list
        // despite the captured variable being final.
        final ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<>()};
        @SuppressLint("StaticFieldLeak") AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected String doInBackground(String... params) {
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();
                return httpDataHandler.GetHTTPData(params[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(s, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        if (feedItemsArrayList.size() > 0) {
                            // Removes the trailing null placeholder that was added before this
                            // load was started.
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Example: 20 items plus a placeholder and 8 new items: the placeholder at
                        // index 20 is removed, insertStart is 20, and positions 20 to 27 are
                        // reported as inserted.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            if (fbAdapter != null) {
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            }
                        } else {
                            // With no adapter yet, as when all earlier responses were skipped, a
                            // full adapter is built over the accumulated list.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // A skipped response has already advanced currentPage, so the next call
                        // requests the following URL, and the chain stops when currentPage reaches
                        // the list size.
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
        // The index is read when the URL is built; currentPage only moves when the response is
        // handled.
        String load_url_api = RSS_TO_JSON_API + feedArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY;
        loadRSSAsync.execute(load_url_api);
    }

    /**
     * Builds fresh adapters over the given list on every call. It does nothing when the context is
     * null, such as after the fragment detaches.
     */
    public void setAdapter(RecyclerView verticalRecyclerView, ArrayList<Item> feedItemsArrayList, Context context) {
        if (context == null) {
            return;
        }
        // Both ad preferences must be "facebook" for the native-ad wrapper, which inserts ads at
        // the FEED_BANNER_FREQUENCY interval around the feed adapter; otherwise the feed adapter
        // is used alone.
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
            feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
            fbAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                    .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                    .build();
            verticalRecyclerView.setAdapter(fbAdapter);
            feedAdapter.notifyDataSetChanged();
            fbAdapter.notifyDataSetChanged();
        } else {
            feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
            verticalRecyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }
}

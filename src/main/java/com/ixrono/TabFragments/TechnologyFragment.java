/*
 * Shows a scrolling list of feed items fetched as JSON from a conversion API, one feed URL at a
 * time from AnalyticsApplication.technologyRssArrayList, with an optional ad banner below the
 * setup. loadFeedData requests the first URL and installs the adapter. Scrolling toward the end
 * calls loadMoreFeedData, which requests the URL at currentPage and appends its items after a
 * temporary null placeholder row. Both loaders treat a feed whose URL equals the static
 * NewsFragment.previousFeed as a repeat and chain to the next URL instead. currentPage and
 * isLoading are shared by the scroll listener and both loaders; the HTTP fetch is the only step
 * that runs off the main thread. Swipe-to-refresh only reshuffles the items already held.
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

public class TechnologyFragment extends Fragment {

    RecyclerView verticalRecyclerView;
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;
    /**
     * Items backing the list. The first successful load replaces this list object with the parsed
     * feed's list, and later loads append to it. While a follow-up load is pending, the list may
     * end with a null placeholder row.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Index into the URL list of the next feed to request. It is set to 0 when the first load
     * starts and raised by one as each load completes. With three URLs, the first load leaves it
     * at 1, and scrolling can fetch indexes 1 and 2 before the size check stops further loads.
     */
    private int currentPage = 0;
    /**
     * Set when a follow-up load is scheduled and cleared when a load finishes, so that scroll
     * events do not start a second load while one is pending.
     */
    private boolean isLoading = false;
    ProgressBar progressbar;
    NestedScrollView nestedScrollView;

    private final String RSS_Link = "http://rss.jagran.com/rss/technology/tech-news.xml";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain swipeRefreshLayout, progressbar, feed_recycler_view and
        // banner_container, because onViewCreated looks each of them up by id.
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Refreshing does not fetch anything again: it shuffles the items already held and
        // rebuilds the adapter, so an empty list stays empty.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                // The spinner is stopped at once, since nothing asynchronous was started.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);
        // Runs as the user scrolls toward the end of the list. It loads the next feed only when no
        // load is pending and currentPage still points at a URL.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                if (!isLoading && currentPage < AnalyticsApplication.technologyRssArrayList.size()) {
                    isLoading = true;
                    // The placeholder insert is posted instead of done inline, which keeps the
                    // adapter change out of the scroll callback, where RecyclerView rejects
                    // structural updates. No placeholder is added if no adapter exists yet.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // The Handler is bound to the main thread's looper. After 500 ms it shows a
                    // toast, if a context is still attached, and then starts the fetch.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            // getContext() may be null here if the fragment has detached; the
                            // fetch still runs, but setAdapter ignores a null context.
                            loadMoreFeedData(getContext(), AnalyticsApplication.technologyRssArrayList);
                        }
                    }, 500);
                }
            }
        });

        // Starts the first fetch, always from index 0 of the URL list, before the banner is set
        // up.
        loadFeedData(getContext(), AnalyticsApplication.technologyRssArrayList);

        // Objects.requireNonNull throws when the fragment has no context. That exception, like any
        // thrown by the ad SDK, lands in the catch below, so the feed keeps working without a
        // banner.
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                if (AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {

                    AdView adView;
                    // The value "big" selects the rectangle size of height 250; any other value
                    // selects the banner of height 50.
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

                        // The container is shown only once an ad has loaded; on error it stays as
                        // the layout left it.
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
     * Fetches the feed at index 0 of feedArrayList, which must hold at least one URL. On success
     * it replaces the whole item list and adapter. If the result is unusable or repeats the last
     * shown feed, it hands off to loadMoreFeedData for the next URL.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Restarting at 0 means the increment in onPostExecute leaves currentPage at 1, so
                // follow-up loads start after the URL requested here.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {
                String result = null;
                HTTPDataHandler http = new HTTPDataHandler();
                // Runs off the main thread; the raw response string is passed to onPostExecute
                // unchanged.
                result = http.GetHTTPData(strings[0]);
                return result;
            }

            @Override
            protected void onPostExecute(String rssJSON) {
                // Stops any swipe spinner and clears isLoading before parsing, so that even a
                // failed parse lets scrolling trigger another load.
                swipeRefreshLayout.setRefreshing(false);
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject;
                    // Gson returns null for a null or empty response, and the check below routes
                    // that to the else branch. Malformed JSON instead throws JsonSyntaxException,
                    // which is only logged.
                    rssObject = new Gson().fromJson(rssJSON, RSSObject.class);
                    // NewsFragment.previousFeed is a static value that both fragments write after
                    // showing a feed. A feed with the same URL counts as a repeat and is skipped.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // Replaces the list object itself, so the adapter is rebuilt around the
                        // new list. The cast requires getItems to return an ArrayList.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // Chains straight to the next URL. For example, with two URLs and a
                        // repeated first feed, index 1 is requested, because currentPage is
                        // already 1.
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

        // The request URL is the API prefix, then the feed URL appended as stored, then the key
        // parameter from AnalyticsApplication.
        StringBuilder requestUrl = new StringBuilder(RSS_TO_JSON_API);
        requestUrl.append(feedArrayList.get(0));
        requestUrl.append(AnalyticsApplication.RSS_API_KEY);

        loadRSSAsync.execute(requestUrl.toString());

    }

    /**
     * Fetches the feed at currentPage and appends its items to the list. Callers add a trailing
     * null placeholder first when an adapter exists, and this method drops the last row when the
     * load completes, whether the feed is new or skipped.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // A one-element array lets the anonymous AsyncTask reassign the list it captures, which a
        // plain local variable would not allow.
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
                    // isLoading and currentPage are updated first, so the chaining check below
                    // sees this load as finished and points at the next index.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);

                    RSSObject rssObject;
                    rssObject = new Gson().fromJson(rssJSON, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // Removes the last row, expected to be the placeholder, before appending.
                        // notifyItemRemoved receives the new size, which equals the removed row's
                        // old index: with 11 rows, index 10 goes and 10 is reported.
                        if (feedItemsArrayList.size() > 0) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }

                        // Example: with 10 items left after the removal and 8 new ones, the new
                        // items land at 10 to 17, and the adapter is told of 8 inserts starting at
                        // 10.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            if (fbAdapter != null) {
                                // The wrapping ad adapter receives the same start position and
                                // count as the inner adapter.
                                fbAdapter.notifyItemRangeInserted(insertStart, (newItemArrayList)[0].size());
                            }
                        } else {
                            // When no adapter exists yet, as when the first load found only a
                            // repeat, the grown list is installed through setAdapter instead.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        // Recording this URL makes later loads in either fragment skip the same
                        // feed.
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Chains to the next URL only while one remains; otherwise loading stops
                        // and the list stays as it is.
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
        // currentPage is read when the call is made, before the task runs. The callers check that
        // it is below the list size first.
        requestUrl.append(feedArrayList.get(currentPage));
        requestUrl.append(AnalyticsApplication.RSS_API_KEY);
        loadRSSAsync.execute(requestUrl.toString());

    }

    /**
     * Builds a fresh NewFeedAdapter over the given list and installs it, wrapped in
     * NativeFBAdAdapter when both ad preferences equal "facebook". With a null context, as after
     * detaching, nothing changes.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> verticalFeedItemsArrayList, Context context) {
        if (context != null) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(verticalFeedItemsArrayList, context);
                // Wraps feedAdapter with the native placement id, and FEED_BANNER_FREQUENCY is
                // passed to adItemIterval. The RecyclerView is given the wrapper, not feedAdapter.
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

/*
 * Shows a health news feed in a vertical list, fetching each feed as JSON from an RSS-to-JSON
 * service, one URL at a time from AnalyticsApplication.healthRssArrayList. loadFeedData fetches
 * the first URL and builds the list through setAdapter. Each time scrolling reaches the end,
 * loadMoreFeedData fetches the URL at currentPage and appends its items, with a null entry
 * standing in as a loading row meanwhile. The currentPage and isLoading fields are shared by both
 * loaders and the scroll listener. A feed whose URL equals NewsFragment.previousFeed is skipped
 * and the next URL is chained instead; banner and native ads are added when the ad settings allow.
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

public class HealthFragment extends Fragment {

    RecyclerView verticalRecyclerView;
    /**
     * Backs the adapter: loadFeedData replaces it with a new list, and loadMoreFeedData appends to
     * it. While a page is loading, its last element may be null, which serves as the loading row.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/7911";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    NestedScrollView nestedScrollView;
    /**
     * Index of the next URL to fetch. loadFeedData resets it to 0, and both loaders add 1 after
     * every response, accepted or not. After the first load it is 1, so the first scroll load
     * fetches the second URL.
     */
    private int currentPage = 0;
    /**
     * Set before a page load starts and cleared when its response arrives, so the scroll listener
     * does not start a second page load while one is pending.
     */
    private boolean isLoading = false;
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //SwipeRefresh Init
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        //Set Event
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not fetch again; it reorders the items already held and rebuilds
                // the adapter over them.
                Collections.shuffle(feedItemsArrayList);
                setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);

        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Stops paging once every URL has been used; with three URLs, paging ends when
                // currentPage reaches 3.
                if (!isLoading && currentPage < AnalyticsApplication.healthRssArrayList.size()) {
                    isLoading = true;
                    // The placeholder insert is posted rather than made inside the scroll
                    // callback, where RecyclerView does not allow adapter changes.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (feedAdapter != null) {
                                // The null entry is the loading row; loadMoreFeedData removes the
                                // last element when the response comes back.
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });

                    // Waits 500 ms after the placeholder is queued, shows a notice if still
                    // attached, then fetches the next page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //below function will get the response and populate it to the adapter
                            if (getContext() != null) {
                                Toast toastView = Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG);
                                toastView.show();
                            }

                                // getContext() is null once the fragment is detached; setAdapter
                                // then does nothing, but appending to the existing adapter still
                                // works.
                                loadMoreFeedData(getContext(), AnalyticsApplication.healthRssArrayList);

                        }
                    }, 500);
                }
            }
        });
        // The first page always comes from the first URL in the list.
        loadFeedData(getContext(), AnalyticsApplication.healthRssArrayList);
        try {
            // The banner shows only when ads are on and the section banner is "on"; the "big" type
            // picks a 250-high rectangle, and any other value picks a 50-high banner.
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
                AdView adView;
                if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big"))
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                else
                    adView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);

                // Find the Ad Container
                final LinearLayout adContainer = view.findViewById(R.id.banner_container);

                // Add the ad view to the container
                adContainer.addView(adView);

                // Request an ad
                adView.loadAd();

                // The container becomes visible only once an ad loads; the other callbacks ignore
                // clicks, errors and impressions.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            }
        } catch (Exception exp) {
            // Any failure in ad setup, such as a null context rejected by requireNonNull, is
            // caught and printed, so the feed is still set up without the banner.
            exp.printStackTrace();
        }
    }

    /**
     * Builds the request as the service prefix, the first feed URL and the API key from
     * AnalyticsApplication, then fetches it off the main thread and builds a fresh adapter from
     * the result.
     */
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        /// API Call
        StringBuilder url_get_data = new StringBuilder(RSS_TO_JSON_API);
        // Requires a non-empty URL list; an empty one throws IndexOutOfBoundsException here.
        url_get_data.append(feedArrayList.get(0));
        url_get_data.append(AnalyticsApplication.RSS_API_KEY);

        //AsyncTask to get RSS Data
        @SuppressLint("StaticFieldLeak") final AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            protected void onPreExecute() {
                // Reset before the request so the response moves currentPage to 1, which points at
                // the next URL.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            protected String doInBackground(String... args) {
                String result;
                HTTPDataHandler http = new HTTPDataHandler();
                // The network call runs on a background thread; parsing and view changes happen in
                // onPostExecute on the main thread.
                result = http.GetHTTPData(args[0]);
                return result;
            }

            protected void onPostExecute(String result) {
                // Clears the pull-to-refresh indicator if it is showing.
                swipeRefreshLayout.setRefreshing(false);
                currentPage = currentPage + 1;
                isLoading = false;

                try {
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(result, RSSObject.class);
                    // Accepts the feed only if it parsed and its URL differs from the last
                    // accepted one, kept in the static NewsFragment.previousFeed. A null response
                    // makes Gson return null, which also falls through to the else branch.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        // The items list becomes the new backing list, and setAdapter hands the
                        // same reference to a new adapter.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);

                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                    else if(!isLoading && currentPage < feedArrayList.size()){
                        isLoading = true;

                        if(feedAdapter != null){
                            feedItemsArrayList.add(null);
                            feedAdapter.notifyItemInserted(feedItemsArrayList.size()-1);
                        }

                        loadMoreFeedData(getContext(), feedArrayList);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        loadRSSAsync.execute(url_get_data.toString());
    }

    /**
     * Fetches the URL at currentPage and appends its items below the existing ones, replacing the
     * loading row. If the feed is rejected, it chains to the following URL until the list runs
     * out.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {

        /// API Call
        StringBuilder url_get_data = new StringBuilder(RSS_TO_JSON_API);
        // Callers check currentPage against the list size before calling, so this index is in
        // range.
        url_get_data.append(feedArrayList.get(currentPage));
        url_get_data.append(AnalyticsApplication.RSS_API_KEY);

        // A one-element array lets the anonymous task reassign the page's item list.
        final ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<>()};

        //AsyncTask to get RSS Data
        @SuppressLint("StaticFieldLeak") final AsyncTask<String, String, String> loadRSSAsync = new AsyncTask<String, String, String>() {
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            protected String doInBackground(String... args) {
                String result;
                HTTPDataHandler http = new HTTPDataHandler();
                result = http.GetHTTPData(args[0]);
                return result;
            }

            protected void onPostExecute(String result) {
                try {
                    // Flags are updated first, so the else branch below can chain another load.
                    // currentPage advances even on a rejected feed, so that URL is not fetched
                    // again.
                    isLoading = false;
                    currentPage = currentPage + 1;
                    progressbar.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(result, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {

                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();

                        // Removes the last element, the null loading row added before this load.
                        // Its old position equals the new size, which is why that size is passed
                        // to notifyItemRemoved.
                        if(feedItemsArrayList.size() > 0){
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }

                        //Update JsonFeedItemArrayList
                        int insertStart = feedItemsArrayList.size();
                        // Appends the new items at the end. With 20 items left after the
                        // placeholder is removed and 10 new ones, positions 20 to 29 are reported
                        // as inserted.
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            // When ads are on, the RecyclerView holds the ad adapter, so that
                            // adapter is also told about the insert.
                            if (fbAdapter != null) {
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            }
                        }
                        else{
                            // With no adapter built yet, for example when every earlier feed was
                            // rejected, the list is shown by building one now.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                    else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Chains while URLs remain. With four URLs and the third rejected,
                        // currentPage is now 3, so the fourth is fetched; at 4 the chain stops.
                        if(!isLoading && currentPage < feedArrayList.size()){
                            isLoading = true;

                            if(feedAdapter != null){
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size()-1);
                            }

                            loadMoreFeedData(getContext(), feedArrayList);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        loadRSSAsync.execute(url_get_data.toString());
    }

    /**
     * Always builds a new NewFeedAdapter over the given list and stores it in feedAdapter, so
     * later page loads notify the current one. When both ad preferences are "facebook", it wraps
     * that adapter in a native-ad adapter that inserts an ad every FEED_BANNER_FREQUENCY items and
     * shows the wrapper. With a null context it does nothing and keeps the previous adapters.
     */
    public void setAdapter(RecyclerView verticalRecyclerView, ArrayList<Item> feedItemsArrayList, Context context){
        if(context != null) {
            if(AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                NativeFBAdAdapter.Builder fbAdAdapter = NativeFBAdAdapter.Builder.with(
                        AnalyticsApplication.FB_MAIN_NATIVE,
                        feedAdapter
                );
                // Config the ads insert rules
                fbAdapter = fbAdAdapter.adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY).build();
                verticalRecyclerView.setAdapter(fbAdapter);
                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();
            }
            else {
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                verticalRecyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

}

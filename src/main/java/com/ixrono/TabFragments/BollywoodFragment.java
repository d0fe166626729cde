/*
 * Shows the Bollywood category as an endlessly scrolling list built from several RSS feeds, each
 * fetched as JSON through a conversion endpoint and parsed with Gson. The first URL in
 * AnalyticsApplication.bollywoodRssArrayList is loaded when the view is created, and later URLs
 * are appended one at a time as the user nears the end of the list. currentPage names the next URL
 * index, and isLoading blocks overlapping fetches. While a fetch runs, a null entry at the end of
 * the item list acts as a placeholder, which the completing fetch removes. A feed whose URL equals
 * the static NewsFragment.previousFeed is skipped and the next URL is requested at once;
 * pull-to-refresh only shuffles what is already loaded, and an optional banner ad sits above the
 * list.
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

public class BollywoodFragment extends Fragment {

    /**
     * Items given to the adapter. The first accepted feed replaces this list outright and later
     * feeds are appended to it. It may end with a null placeholder while a fetch is in flight.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    //endless
    private int currentPage = 0;
    /**
     * Set before a follow-up fetch starts and cleared in each onPostExecute, so scroll callbacks
     * and chained loads never run two fetches at once. currentPage above is the index of the next
     * URL to fetch from the category list.
     */
    private boolean isLoading = false;

    //URL to get JSON Array
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/11215";
    /**
     * Prefix of the RSS-to-JSON endpoint; each request appends one feed URL and then
     * AnalyticsApplication.RSS_API_KEY.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    RecyclerView verticalRecyclerView;
    /**
     * feedAdapter receives item-level notifications. When native ads are on, fbAdapter wraps it
     * and is the adapter attached to the RecyclerView, so appends notify both.
     */
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;
    NestedScrollView nestedScrollView;


    /**
     * The framework recreates fragments through this no-argument constructor, so any per-instance
     * input must come from arguments rather than constructor parameters.
     */
    public BollywoodFragment() {
        // Required empty public constructor
    }


    /**
     * attachToRoot is false because the fragment manager attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bollywood, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //for shuffle or refresh feed
        swipeRefreshLayout = view.findViewById((R.id.swipeRefreshLayout));
        // Refresh does no network work: it reorders only the items already in memory and rebuilds
        // the adapter through setAdapter, which does nothing if the fragment has no context.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Shuffles the loaded items and rebuilds the adapter.
                        // The method calls setRefreshing(false) when it's finished.
                        Collections.shuffle(feedItemsArrayList);
                        setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // These views must be found before loadFeedData is called below, because AsyncTask.execute
        // runs onPreExecute on this thread at once, and that shows progressbar.
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);

        //for recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);
        // EndlessRecyclerOnScrollListener calls onLoadMore as the list nears its end. Its page
        // argument is ignored; the fragment's currentPage decides which feed comes next.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                //logic to implement endless
                if (!isLoading && currentPage < AnalyticsApplication.bollywoodRssArrayList.size()) {
                    // The flag goes up at once, so scroll events during the 500 ms delay below are
                    // rejected. Loading stops when currentPage reaches the number of URLs; for
                    // example, with 4 URLs the follow-up fetches use indexes 1, 2 and 3 and then
                    // stop.
                    isLoading = true;
                    // The placeholder is posted because RecyclerView warns against changing
                    // adapter data inside a scroll callback. The post runs before the delayed
                    // load, so the load finds the placeholder at the end of the list.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // No placeholder is added before the first adapter exists;
                            // loadMoreFeedData then builds the adapter itself.
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // Handler() binds to this thread's looper, the main thread here, so the toast
                    // and the AsyncTask both start on the UI thread after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the delay. In that case
                            // the toast is skipped, but the load still runs with a null context.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            loadMoreFeedData(getContext(), AnalyticsApplication.bollywoodRssArrayList);
                        }
                    }, 500);
                }
            }
        });


        //Loading Data of first rss
        loadFeedData(getContext(), AnalyticsApplication.bollywoodRssArrayList);


        //for show ads at top of fragment
        LinearLayout bannerContainer;
        // The whole ad setup is wrapped so that a detached fragment (Objects.requireNonNull
        // throws) or any other setup error only prints a stack trace and leaves the feed working.
        try {
            // A banner is built only when ads are enabled and the section banner status is exactly
            // "on". A type of "big" picks the 250-high rectangle placement; any other value picks
            // the 50-high banner placement.
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")){

                AdView mainAdView;
                if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")){
                    mainAdView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                }else{
                    mainAdView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                }

                bannerContainer = view.findViewById(R.id.banner_container);
                bannerContainer.addView(mainAdView);
                mainAdView.loadAd();

                mainAdView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The container is made visible only after an ad has actually loaded; on
                        // an error its visibility stays as the layout sets it.
                        bannerContainer.setVisibility(View.VISIBLE);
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


    //For Loading First RSS FEED
    private void loadFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // Always fetches index 0 of the given list, so the list must hold at least one URL, or
        // get(0) throws before the task starts.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Resetting currentPage here means that once this fetch completes, follow-up
                // fetches start from index 1.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }



            @Override
            protected void onPostExecute(String result) {
                //set adapter for first time
                swipeRefreshLayout.setRefreshing(false);
                // currentPage moves past index 0 even if parsing then fails, so any later load
                // continues from index 1 rather than retrying the first feed.
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    // Gson returns null for a null or empty response, which falls into the else
                    // branch. Malformed JSON throws JsonSyntaxException, which is only logged.
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    // A feed is accepted only if it parsed, has feed metadata and its URL differs
                    // from NewsFragment.previousFeed. A matching URL is treated as already shown
                    // and skipped.
                    if (rssObject !=null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)){
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }else {
                        // When the first feed is skipped, the next URL is requested right away
                        // instead of waiting for a scroll. For example, currentPage is now 1, so
                        // index 1 is fetched if the list holds at least 2 URLs.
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

            @Override
            protected String doInBackground(String... uri) {
                // Runs on a worker thread; uri[0] is the full request URL built where execute is
                // called.
                HTTPDataHandler http = new HTTPDataHandler();
                return http.GetHTTPData(uri[0]);
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }


    //For loading all other rss feeds on scroll
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // A one-element array lets the anonymous task replace the list, since captured locals must
        // be effectively final.
        final ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<Item>()};
        // currentPage is read when execute is called on the UI thread, before this task's
        // onPostExecute increments it.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected void onPostExecute(String result) {
                //append the next feed's items
                try {
                    // The flags are reset first so a chained request in the else branch can pass
                    // its !isLoading check. currentPage then moves past the index just fetched;
                    // for example, fetching index 2 leaves it at 3.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    if (rssObject!=null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)){
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // The last element is the null placeholder added before this fetch.
                        // Removing it and notifying at the reduced size keeps adapter positions in
                        // step with the list.
                        if (feedItemsArrayList.size() > 0 && feedAdapter !=null ){
                            feedItemsArrayList.remove(feedItemsArrayList.size()-1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Example: 10 items plus the placeholder; after removal the size is 10, so
                        // 8 new items go to positions 10 to 17 and that range is reported to the
                        // adapters.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        // Without an adapter (the first feed was skipped or failed to parse), the
                        // accumulated list is shown by building one now.
                        if (feedAdapter !=null){
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            if (fbAdapter != null) {
                                // The ad wrapper is notified too, because when ads are on it is
                                // the adapter the RecyclerView holds.
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            }
                        }else {
                            // for empty feed list and we have to run adapter again..
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        // Recording this URL makes any later feed with the same URL be skipped.
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Skipping goes on down the list until a feed is accepted or currentPage
                        // reaches the list size, so a run of repeated URLs sends several requests
                        // back to back.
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

            @Override
            protected String doInBackground(String... uri) {
                HTTPDataHandler http = new HTTPDataHandler();
                return http.GetHTTPData(uri[0]);
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY);
    }


    //adapter for recycler view
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> feedItemsArrayList, Context context) {
        // With no context (fragment detached), nothing is built and the previous adapter stays
        // attached.
        if (context !=null){
            // Native ads are mixed into the feed only when both the global ad preference and the
            // feed banner preference are "facebook". The wrapper is built with
            // FEED_BANNER_FREQUENCY as its ad interval.
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")){
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                NativeFBAdAdapter nativeFBAdAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                        .build();
                fbAdapter = nativeFBAdAdapter;
                // The wrapper, not feedAdapter, is attached, but feedAdapter stays in its field
                // because the append code notifies it directly.
                recyclerView.setAdapter(nativeFBAdAdapter);
                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();
            }else {
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                recyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }



    }

}

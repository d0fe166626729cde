/*
 * Shows the Business category as an endlessly scrolling list built from several RSS feeds, each
 * fetched as JSON through a conversion endpoint and parsed with Gson. The first URL in
 * AnalyticsApplication.businessRssArrayList loads when the view is created, and the remaining URLs
 * are appended one at a time as the user scrolls near the end. currentPage holds the index of the
 * next URL, and isLoading keeps two fetches from overlapping. A trailing null entry marks a fetch
 * in progress and is removed when that fetch completes. Feeds whose URL equals the static
 * NewsFragment.previousFeed are skipped in favour of the next URL; pull-to-refresh shuffles only
 * the loaded items, and a banner ad can be shown above the list.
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

public class BusinessFragment extends Fragment {

    /**
     * Backing items for the adapter. The first accepted feed replaces the list and later feeds are
     * appended. It can end with a null placeholder while a fetch is running.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    //endless
    private int currentPage = 0;
    /**
     * Raised before each follow-up fetch and lowered in each onPostExecute, so no second fetch
     * starts while one is pending. currentPage above indexes the next URL in the category list.
     */
    private boolean isLoading = false;

    //URL to get JSON Array
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1051";
    /**
     * Endpoint prefix that converts RSS to JSON; each request appends a feed URL and then
     * AnalyticsApplication.RSS_API_KEY.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    RecyclerView verticalRecyclerView;
    /**
     * Appends notify feedAdapter item by item. When native ads are on, fbAdapter wraps it and is
     * what the RecyclerView holds, so both are notified.
     */
    NewFeedAdapter feedAdapter;
    NativeFBAdAdapter fbAdapter;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;
    NestedScrollView nestedScrollView;


    /**
     * Fragments are recreated by the framework through this no-argument constructor, so
     * per-instance input belongs in arguments.
     */
    public BusinessFragment() {
        // Required empty public constructor
    }


    /**
     * The fragment manager attaches the returned view itself, hence attachToRoot is false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_business, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //for shuffle or refresh feed
        swipeRefreshLayout = view.findViewById((R.id.swipeRefreshLayout));
        // Refresh triggers no fetch: it shuffles the in-memory items and rebuilds the adapter, and
        // setAdapter skips the rebuild when there is no context.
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
        // Looked up before loadFeedData is called, because AsyncTask.execute runs onPreExecute
        // immediately on this thread, and that uses progressbar.
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);

        //for recycler view
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);
        // onLoadMore fires as the list nears its end. Its page argument is unused; currentPage
        // decides which URL loads next.
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                //logic to implement endless
                if (!isLoading && currentPage < AnalyticsApplication.businessRssArrayList.size()) {
                    // Raising the flag at once rejects further scroll events during the 500 ms
                    // delay. No more loads start once currentPage equals the URL count; for
                    // example, with 3 URLs only indexes 1 and 2 follow the first load.
                    isLoading = true;
                    // Posted because RecyclerView warns against changing adapter data inside a
                    // scroll callback. The post runs before the delayed load, so the placeholder
                    // is last in the list when the load starts.
                    verticalRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Before the first adapter exists no placeholder is added; the load
                            // then creates the adapter.
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null);
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                        }
                    });
                    // The no-argument Handler uses this thread's looper, the main thread here, so
                    // the toast and the task start on the UI thread after 500 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs. The toast is
                            // skipped, but the load still proceeds with a null context.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                            }
                            loadMoreFeedData(getContext(), AnalyticsApplication.businessRssArrayList);
                        }
                    }, 500);
                }
            }
        });


        //Loading Data of first rss
        loadFeedData(getContext(), AnalyticsApplication.businessRssArrayList);


        //for show ads at top of fragment
        LinearLayout bannerContainer;
        // A detached fragment (Objects.requireNonNull throws) or any other ad setup failure is
        // caught here and only logged, so the feed is unaffected.
        try {
            // A banner appears only when ads are enabled and the section banner status is exactly
            // "on". A type of "big" selects the 250-high rectangle placement; anything else
            // selects the 50-high banner placement.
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
                        // Shown only once an ad has loaded; after an error the container keeps the
                        // visibility the layout gives it.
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
        // Always requests index 0, so the URL list must not be empty, or get(0) throws before the
        // task starts.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // With currentPage reset to 0, follow-up fetches begin at index 1 once this fetch
                // completes.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }



            @Override
            protected void onPostExecute(String result) {
                //set adapter for first time
                swipeRefreshLayout.setRefreshing(false);
                // Incremented before parsing, so even a failed first feed leaves later loads
                // starting at index 1.
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    // Gson gives null for a null or empty body, which leads to the else branch.
                    // Malformed JSON raises JsonSyntaxException, which is only logged.
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    // The feed is used only if it parsed, carries feed metadata and has a URL
                    // different from NewsFragment.previousFeed. An equal URL counts as already
                    // shown.
                    if (rssObject !=null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)){
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }else {
                        // A skipped first feed chains straight to the next URL without waiting for
                        // a scroll. For example, currentPage is now 1, so index 1 loads if at
                        // least 2 URLs exist.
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
                // Runs off the UI thread; uri[0] is the complete request URL passed to execute.
                HTTPDataHandler http = new HTTPDataHandler();
                return http.GetHTTPData(uri[0]);
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }


    //For loading all other rss feeds on scroll
    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        // A one-element array lets the anonymous task swap in the parsed list despite the
        // effectively-final rule for captured locals.
        final ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<Item>()};
        // execute reads currentPage on the UI thread before this task's onPostExecute increments
        // it, so each task fetches the index current at its start.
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
                    // Cleared first so a chained load in the else branch passes its !isLoading
                    // check. currentPage then moves past the fetched index; for example, fetching
                    // index 1 leaves it at 2.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    if (rssObject!=null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)){
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // The trailing element is the null placeholder from before this fetch. It
                        // is removed and the removal reported at the new size, keeping adapter
                        // positions aligned with the list.
                        if (feedItemsArrayList.size() > 0){
                            feedItemsArrayList.remove(feedItemsArrayList.size()-1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Example: 6 items plus the placeholder; after removal the size is 6, so 5
                        // new items occupy positions 6 to 10 and that range is reported.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        // When no adapter exists yet (the first feed was skipped or unparsable),
                        // one is built over the accumulated list instead.
                        if (feedAdapter !=null){
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            if (fbAdapter != null) {
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            }
                        }else {
                            // for empty feed list and we have to run adapter again..
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        // Stored so that a later feed carrying this same URL is skipped.
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }else {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Chaining continues until a feed is accepted or currentPage reaches the
                        // URL count, so consecutive skipped feeds cause back-to-back requests.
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
        // Without a context nothing changes and any earlier adapter remains attached.
        if (context !=null){
            // The native ad wrapper is used only when both the global ad preference and the feed
            // banner preference equal "facebook". It is built with FEED_BANNER_FREQUENCY as its ad
            // interval.
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")){
                feedAdapter = new NewFeedAdapter(feedItemsArrayList, context);
                NativeFBAdAdapter nativeFBAdAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                        .build();
                fbAdapter = nativeFBAdAdapter;
                // The RecyclerView holds the wrapper, while feedAdapter is still kept because the
                // append code notifies it directly.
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

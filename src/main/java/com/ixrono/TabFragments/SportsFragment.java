/*
 * Pages through the list of sports feed URLs in AnalyticsApplication.sportsRssArrayList and merges
 * them into one growing RecyclerView list. loadFeedData fetches index 0 and replaces the backing
 * list. Scrolling near the end makes loadMoreFeedData fetch index currentPage and append the new
 * items. currentPage and isLoading are shared by the scroll listener and both load tasks to keep
 * loads one at a time and in order. A response that is empty, unparsed or has the same feed URL as
 * the static NewsFragment.previousFeed is skipped, and the next URL is fetched in its place. While
 * a page loads, a null entry at the end of the list marks the loading row. Swipe-refresh only
 * shuffles the items already loaded.
 */
package com.ixrono.TabFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class SportsFragment extends Fragment {
    /**
     * Backing list that is handed to NewFeedAdapter. While a page is loading, its last entry may
     * be the null placeholder. loadFeedData swaps in a new list instance, and setAdapter rebinds
     * the adapters to it.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Stays null unless both ad preferences are "facebook"; loadMoreFeedData checks it before
     * notifying.
     */
    NativeFBAdAdapter fbAdapter;
    NewFeedAdapter feedAdapter;
    /**
     * Index of the next feed URL to fetch. loadFeedData resets it to 0, and every completed
     * response advances it by one, whether that feed was used or skipped.
     */
    private int currentPage = 0;
    /**
     * Set to true before a fetch is scheduled and cleared in onPostExecute, so scroll events
     * cannot start a second overlapping load.
     */
    private boolean isLoading = false;
    NestedScrollView nestedScrollView;
    RecyclerView verticalRecyclerView;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;
    private final String RSS_Link ="https://www.bhaskar.com/rss-feed/10707";
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // No network request is made: the items already loaded are reordered and
                        // the adapter is rebuilt. A trailing null placeholder, if present, is
                        // shuffled along with them.
                        Collections.shuffle(feedItemsArrayList);
                        setAdapter(verticalRecyclerView,feedItemsArrayList,getContext());
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        // Progress Bar in middle
        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(layoutManager);

        //Endless Loading of feeds
        verticalRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if(!isLoading)
                {
                    // Loading stops once every URL has been fetched. For example, with 3 URLs,
                    // pages 0, 1 and 2 run and currentPage then equals 3.
                    if(currentPage < AnalyticsApplication.sportsRssArrayList.size())
                    {
                        isLoading = true;
                        // Posted to the view so the insert notification runs outside the scroll
                        // callback, where RecyclerView does not allow adapter changes.
                        verticalRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (feedAdapter != null)
                                {
                                    // A null entry marks the loading row; loadMoreFeedData removes
                                    // the last element before appending.
                                    feedItemsArrayList.add(null);
                                    feedAdapter.notifyItemInserted(feedItemsArrayList.size()-1);
                                }
                            }
                        });
                        // After a 500 ms delay the load starts even if the context is gone. Of the
                        // context uses, only the toast is guarded here; setAdapter checks for null
                        // itself.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext() != null) {
                                            Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                                        }
                                        loadMoreFeedData(getContext(),AnalyticsApplication.sportsRssArrayList);
                                    }
                                }, 500);
                    }
                }
            }
        });
        // rssList.get(0) requires at least one feed URL in the list.
        loadFeedData(getContext(),AnalyticsApplication.sportsRssArrayList);
        try {
            if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SECTION_BANNER_STATUS.equals("on"))
            {
                AdView adView;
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

    private void loadFeedData(final Context context, final ArrayList<String> rssList){
        AsyncTask<String,String,String> loadRssAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                // Reset on the main thread before the fetch, so a fresh load always starts paging
                // from the first URL.
                currentPage = 0;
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
                swipeRefreshLayout.setRefreshing(false);
                // After the first response currentPage is 1, so the next fetch uses the second
                // URL. isLoading is cleared so that the chain below can start.
                currentPage++;
                isLoading = false;
                try
                {
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(s,RSSObject.class);
                    // NewsFragment.previousFeed is static, so a feed whose URL equals the last one
                    // shown by any code using that field is skipped.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed))
                    {
                        // Replaces the list outright; setAdapter then builds fresh adapters on it,
                        // so the old adapters stop being used.
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();
                        setAdapter(verticalRecyclerView,feedItemsArrayList,context);
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    } else  {
                        // Reached for an empty, unparsed or repeated feed. isLoading was just
                        // cleared, so this check passes here. For example, if URL 0 is a repeat,
                        // currentPage is 1 and URL 1 is fetched through loadMoreFeedData. On the
                        // very first load feedAdapter is still null, so no placeholder is added.
                        if(!isLoading)
                        {
                            if(currentPage < rssList.size())
                            {
                                isLoading = true;
                                if (feedAdapter != null)
                                {
                                    feedItemsArrayList.add(null);
                                    feedAdapter.notifyItemInserted(feedItemsArrayList.size()-1);
                                }
                                loadMoreFeedData(getContext(),rssList);
                            }
                        }
                    }
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                }
            }
        };

        StringBuilder urlMaker = new StringBuilder(RSS_TO_JSON_API);
        urlMaker.append(rssList.get(0));
        urlMaker.append(AnalyticsApplication.RSS_API_KEY);
        String feed_link = urlMaker.toString();
        loadRssAsync.execute(feed_link);
    }


    /**
     * Callers check currentPage against rssList.size() before calling, because the URL is read
     * with rssList.get(currentPage) at the end of this method.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> rssList){
        // Single-element holder so the task can replace the list
        final ArrayList<Item>[] newItemArrayList = new ArrayList[]{new ArrayList<Item>()};
        AsyncTask<String,String,String> loadMoreRssAsync = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                // newItemArrayList is local to this call and is emptied before its fetch starts.
                newItemArrayList[0].clear();
            }

            @Override
            protected String doInBackground(String... strings) {
                HTTPDataHandler httpDataHandler = new HTTPDataHandler();
                return httpDataHandler.GetHTTPData(strings[0]);
            }

            @Override
            protected void onPostExecute(String s) {
                try
                {
                    // Cleared and advanced before parsing, so a JsonSyntaxException still frees
                    // the next scroll load and moves past the bad URL.
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rssObject = gson.fromJson(s,RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();
                        // Removes the trailing placeholder that was added before this load began.
                        if(feedItemsArrayList.size() > 0){
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // Example: 20 items plus a placeholder become 20 after removal, so 10 new
                        // items fill positions 20 to 29, and that range is reported to the
                        // adapter.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(),newItemArrayList[0]);
                        if (feedAdapter != null)
                        {
                            feedAdapter.notifyItemRangeInserted(insertStart,newItemArrayList[0].size());
                            if (fbAdapter != null)
                            {
                                // The ad wrapper receives the same range so it can update its rows
                                // as well.
                                fbAdapter.notifyItemRangeInserted(insertStart,newItemArrayList[0].size());
                            }
                        }
                        else
                        {
                            // No adapter exists yet when the initial load skipped its feed, so the
                            // first usable page builds one.
                            setAdapter(verticalRecyclerView,feedItemsArrayList,context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                    else  {
                        // Drops this load's placeholder; a chained load adds its own.
                        if (feedItemsArrayList.size() > 0 && feedAdapter != null) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        // isLoading was cleared above, so a skipped page always chains straight to
                        // the next URL, until currentPage reaches the end of the list.
                        if(!isLoading)
                        {
                            if(currentPage < rssList.size())
                            {
                                isLoading = true;
                                if (feedAdapter != null)
                                {
                                    feedItemsArrayList.add(null);
                                    feedAdapter.notifyItemInserted(feedItemsArrayList.size()-1);
                                }
                                loadMoreFeedData(getContext(),rssList);
                            }
                        }
                    }
                } catch (JsonSyntaxException jse) {
                    jse.printStackTrace();
                }
            }
        };

        StringBuilder urlMaker = new StringBuilder(RSS_TO_JSON_API);
        // currentPage was already advanced by the previous response, so this fetches the URL after
        // the last one processed.
        urlMaker.append(rssList.get(currentPage));
        urlMaker.append(AnalyticsApplication.RSS_API_KEY);
        String feed_link = urlMaker.toString();
        loadMoreRssAsync.execute(feed_link);
    }


    /**
     * Sets the feedAdapter and fbAdapter fields that the load tasks notify later. When context is
     * null nothing changes, and the previous adapters stay in use.
     */
    public void setAdapter(RecyclerView my_recycler_view, ArrayList<Item> itemArrayList, Context context)
    {
        if (context != null) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(itemArrayList, context);
                fbAdapter = NativeFBAdAdapter.Builder
                        .with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY).build();
                my_recycler_view.setAdapter(fbAdapter);
                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();
            } else {
                feedAdapter = new NewFeedAdapter(itemArrayList, context);
                my_recycler_view.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }
}

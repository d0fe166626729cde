/*
 * Shows the news items the user saved earlier, read from local Paper storage, in a list drawn with
 * its last item at the top, plus an optional Facebook banner. onCreate reads the stored list, then
 * loadFeedData hides the spinner on the UI thread and either attaches a SavedNewsAdapter or
 * reveals the no-data message. setAdapter builds a fresh adapter over the given list on each call,
 * and swipe-to-refresh reuses it to redraw the list held in memory. Banner setup depends on ad
 * flags held by AnalyticsApplication, and the banner view is destroyed together with the activity.
 */
package com.ixrono;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrono.Adapter.SavedNewsAdapter;
import com.ixrono.Common.Common;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;

import io.paperdb.Paper;

import java.util.ArrayList;

public class SavedNewsActivity extends AboutActivity {

    /**
     * Static, so it is shared by every instance and outlives the screen; onCreate empties it each
     * time the screen is created.
     */
    public static ArrayList<String> changedItemsArrayList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressbar;
    NativeFBAdAdapter fbAdapter;
    SavedNewsAdapter feedAdapter;
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    /**
     * Set back to false when a load finishes.
     */
    private boolean isLoading = false;
    NestedScrollView nestedScrollView;
    RecyclerView verticalRecyclerView;
    com.facebook.ads.AdView adView;
    /**
     * Reset to 0 before a load and incremented after it, so it reads 1 once the first load
     * completes.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_news);
        setTitle("Saved News");
        changedItemsArrayList.clear();
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh rebuilds the adapter from the list already in memory; storage is not
                // read again, so items saved elsewhere since onCreate do not appear.
                setAdapter(verticalRecyclerView, feedItemsArrayList, SavedNewsActivity.this);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        progressbar = findViewById(R.id.progressbar);

        verticalRecyclerView = findViewById(R.id.feed_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // With a reversed layout item 0 sits at the bottom, and stacking from the end fills from
        // the top, so the last item of the saved list is drawn first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        verticalRecyclerView.setLayoutManager(layoutManager);
        ArrayList emptyList = new ArrayList();
        // Paper has to be initialised with a context before any book is read.
        Paper.init(this);
        // Falls back to an empty list when nothing is stored under the key.
        feedItemsArrayList = Paper.book().read(Common.PAPER_SAVED_NEWS, emptyList);
        loadFeedData(SavedNewsActivity.this, feedItemsArrayList);
        // Any exception during banner setup is printed and ignored, so the saved list still opens
        // without an ad.
        try {
            // for facebook banner ad /////////////////////////////
            if (AnalyticsApplication.IS_SHOW_ADS) {
                if (AnalyticsApplication.SECTION_BANNER_STATUS.equals("on")) {
                    // Instantiate an AdView view, destroyed with the activity
                    if (AnalyticsApplication.MFEED_BANNER_TYPE.equals("big")) {
                        // "big" selects a 250-high rectangle; any other value gives a 50-high
                        // banner.
                        adView = new com.facebook.ads.AdView(this, AnalyticsApplication.FB_MAIN_RECTANGLE, com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);
                    } else {
                        adView = new com.facebook.ads.AdView(this, AnalyticsApplication.FB_MAIN_BANNER, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    }
                    // Find the Ad Container
                    final LinearLayout adContainer = findViewById(R.id.banner_container);

                    // Add the ad view to your activity layout
                    adContainer.addView(adView);

                    // Request an ad
                    adView.loadAd();

                    adView.setAdListener(new com.facebook.ads.AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The container is only made visible once an ad arrives; after an
                            // error it keeps whatever visibility the layout gave it.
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
            }
            ///////////////////////////////////////////////////////////
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The background step does no work and returns a fixed string; the task only shows the spinner
     * and then moves the result handling to onPostExecute on the UI thread.
     */
    private void loadFeedData(final Context context, final ArrayList<Item> feedArrayList) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                // set any previous feed view count to zero and assign corresponding value for current feed
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);


            }

            @Override
            protected String doInBackground(String... params) {
                String result = "result";
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                // Stops any pull-to-refresh spinner that may still be showing.
                swipeRefreshLayout.setRefreshing(false);
                currentPage++;
                isLoading = false;
                try {
                    progressbar.setVisibility(View.GONE);
                    // An empty saved list leaves the adapter unset and shows the no-data text
                    // instead.
                    if (feedArrayList.size() > 0) {
                        setAdapter(verticalRecyclerView, feedArrayList, context);
                    } else {
                        // no saved news
                        TextView txtNoData = findViewById(R.id.txtNoData);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    private void loadMoreFeedData(final Context context, final ArrayList<String> feedArrayList) {
        final ArrayList<Item> newItemArrayList = new ArrayList<>();

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList.clear();

            }

            @Override
            protected String doInBackground(String... params) {
                String result = new HTTPDataHandler().GetHTTPData(params[0]);
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);

                    RSSObject rssObject = new Gson().fromJson(result, RSSObject.class);
                    if (rssObject == null || rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            isLoading = true;
                            if (feedAdapter != null) {
                                feedItemsArrayList.add(null); // will be used to identify item is loader view
                                feedAdapter.notifyItemInserted(feedItemsArrayList.size() - 1);
                            }
                            loadMoreFeedData(SavedNewsActivity.this, feedArrayList);
                        }
                    } else {
                        newItemArrayList.addAll(rssObject.getItems());
                        // Remove loading item
                        if (feedItemsArrayList.size() > 0) {
                            feedItemsArrayList.remove(feedItemsArrayList.size() - 1);
                            feedAdapter.notifyItemRemoved(feedItemsArrayList.size());
                        }
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(feedItemsArrayList.size(), newItemArrayList.size());
                            fbAdapter.notifyItemRangeInserted(feedItemsArrayList.size(), newItemArrayList.size());
                        } else {
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        };
    }


    /**
     * A null context does nothing; otherwise any previous adapter is replaced by a new one over
     * the given list.
     */
    public void setAdapter(RecyclerView verticalRecyclerView, ArrayList<Item> feedArrayList, Context context) {
        if (context != null) {
            feedAdapter = new SavedNewsAdapter(feedArrayList, context);
            verticalRecyclerView.setAdapter(feedAdapter);
            feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // adView is only created when ads and this section's banner are enabled, hence the null
        // check.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

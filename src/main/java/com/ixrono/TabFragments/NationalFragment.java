/*
 * Shows a national news tab built from RSS feeds fetched as JSON through a conversion service. The
 * main list starts from the first URL in a shared list of feed URLs and grows one URL per page as
 * the user scrolls to the bottom; when the stored language is "hi", a horizontal strip also loads
 * and can scroll itself on a timer. onViewCreated wires views and listeners and then starts the
 * loads. Each load is an AsyncTask that fetches text through HTTPDataHandler in the background and
 * parses it with Gson on the main thread. currentPage and isLoading together gate paging, and the
 * static NewsFragment.previousFeed makes a load skip any feed whose URL matches the last one
 * shown.
 */
package com.ixrono.TabFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrono.Adapter.HorizontalFeedAdapter;
import com.ixrono.Adapter.NewFeedAdapter;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.DrawerMainActivity;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;
import com.ixrono.NewsFragment;
import com.ixrono.R;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * A simple {@link Fragment} subclass.
 */
public class NationalFragment extends Fragment {

    /**
     * Backing list for the vertical feed; the first page replaces it and later pages are appended
     * to it in place.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    RecyclerView verticalRecyclerView;
    RecyclerView horizontal_recycler_view;
    ProgressBar progressbar;
    SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager linearLayoutManagerHorizontal;
    /**
     * Parsed feed for the horizontal strip, kept so swipe-to-refresh can reshuffle it and onStart
     * can re-show the strip once it has loaded.
     */
    private RSSObject rssObject2;
    /**
     * Read from Paper in onViewCreated; it decides whether the horizontal strip is loaded,
     * refreshed and shown.
     */
    private String language;
    RelativeLayout horizontalFeedLayout;
    //AdsSection
    public InterstitialAd mInterstitialAd;
    public AdView mAdView;
    public AdRequest adRequest;
    public int counter;
    ProgressBar progressbarOne;
    NestedScrollView nestedScrollView;
    /**
     * Main-looper handler that drives the strip's auto-scroll; it is a field so onDestroyView can
     * cancel every pending post in one call.
     */
    final Handler scrollHandler = new Handler(Looper.getMainLooper());
    /**
     * Index into the feed URL list of the next page to fetch. loadFeedData resets it to 0 and
     * raises it to 1 when its result arrives, so the first load-more fetches index 1.
     */
    private int currentPage = 0;
    ProgressBar progressbarLoadMore;
    /**
     * True while a load-more request is in flight, which stops the scroll listener from starting a
     * second one.
     */
    private boolean isLoading = false;
    /**
     * Wraps feedAdapter only when Facebook feed ads are enabled; paging notifies both adapters.
     */
    NativeFBAdAdapter fbAdapter;
    NewFeedAdapter feedAdapter;

    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/2322";
    /**
     * Base of the conversion endpoint; each raw feed URL is appended to it, followed by the key
     * suffix.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_API_KEY";
    private final String RSS_Link_2 = "https://hindi.indiatvnews.com/rssnews/topstory-india.xml";


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public NationalFragment() {
        // Required empty public constructor
    }


    /**
     * Only inflates the layout; all view lookups and loading happen in onViewCreated, once the
     * view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_national, container, false);


        return view;
    }

    /**
     * Builds a new NewFeedAdapter on every call. When both ad preferences are "facebook", it wraps
     * that adapter in NativeFBAdAdapter, which places a native ad every FEED_BANNER_FREQUENCY
     * items. A null context does nothing and leaves any previous adapter in place.
     */
    public void setAdapter(RecyclerView recyclerView, ArrayList<Item> list, Context context) {
        if (context != null) {
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                feedAdapter = new NewFeedAdapter(list, context);
                fbAdapter = NativeFBAdAdapter.Builder.with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                        .build();
                recyclerView.setAdapter(fbAdapter);

                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();


            } else {
                feedAdapter = new NewFeedAdapter(list, context);
                recyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // paper db
        if (getContext() != null) {
            // Paper must be initialised before the book is read just below.
            Paper.init(getContext());
            // Defaults to "hi", as the feeds do, when no language has been stored.
            language = Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");

        }


        horizontalFeedLayout = view.findViewById(R.id.horizontalFeedLayout);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // Refresh fetches nothing: it shuffles the items already loaded and rebuilds the adapters,
        // so the lists change order but keep their content.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (feedItemsArrayList != null) {
                        // The strip is reshuffled only for "hi" and only once rssObject2 has
                        // loaded.
                        if (language.equals("hi")) {
                            if (rssObject2 != null) {
                                Collections.shuffle(rssObject2.getItems());
                                HorizontalFeedAdapter horizontalFeedAdapter = new HorizontalFeedAdapter(rssObject2, getContext(), "horizontal");
                                horizontal_recycler_view.setAdapter(horizontalFeedAdapter);
                                horizontalFeedAdapter.notifyDataSetChanged();
                            }
                        }
                        Collections.shuffle(feedItemsArrayList);
                        setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });


        progressbarOne = view.findViewById(R.id.progressbarOne);
        horizontal_recycler_view = view.findViewById(R.id.horizontal_recycler_view);
        // Nested scrolling is turned off on both lists so the enclosing NestedScrollView owns all
        // vertical scrolling.
        horizontal_recycler_view.setHasFixedSize(true);
        linearLayoutManagerHorizontal = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        horizontal_recycler_view.setLayoutManager(linearLayoutManagerHorizontal);
        horizontal_recycler_view.setNestedScrollingEnabled(false);

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        // Blocking vertical scrolling makes the list lay out inside the NestedScrollView and leave
        // gestures to it. For this reason, bottom-of-list detection is done on the scroll view
        // rather than the RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        verticalRecyclerView.setLayoutManager(linearLayoutManager);
        verticalRecyclerView.setNestedScrollingEnabled(false);


        progressbarLoadMore = view.findViewById(R.id.progressbarLoadMore);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached when scrollY equals content height minus viewport height;
                // for example, 3000 px of content in a 1200 px viewport triggers at exactly
                // scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // With four feed URLs, pages 1, 2 and 3 are fetched in turn; once currentPage
                    // reaches 4, scrolling to the bottom only hides the spinner.
                    if (!isLoading && currentPage < AnalyticsApplication.nationalRssArrayList.size()) {
                        progressbarLoadMore.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                        loadMoreFeedData(getContext(), AnalyticsApplication.nationalRssArrayList);
                        // Setting the flag after the call still works, because the task's result
                        // is delivered later on this same main thread.
                        isLoading = true;

                    } else {
                        progressbarLoadMore.setVisibility(View.GONE);
                    }

                }
            }
        });


        // The horizontal strip exists only for the "hi" language; for other languages it is never
        // loaded.
        if (language.equals("hi")) {
            //rss feed load data
            loadHorizontalFeedData(getContext());
        }

        // Starts the first page, which also resets currentPage.
        loadFeedData(getContext(), AnalyticsApplication.nationalRssArrayList);

        //FB AdsSection
        try {
            // The banner container stays hidden until onAdLoaded makes it visible, so a failed ad
            // leaves no empty box.
            if (AnalyticsApplication.IS_SHOW_ADS) {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);

                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.addView(adView);
                adView.loadAd();
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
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
            e.printStackTrace();
        }

    }

    /**
     * Returning to the fragment re-shows the strip only if its feed has already loaded; other
     * languages leave the strip untouched.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (language.equals("hi")) {
            if (rssObject2 != null) {
                horizontalFeedLayout.setVisibility(View.VISIBLE);
            } else return;
        }
    }


    /**
     * Fetches the first URL in feedArrayList, so the list must not be empty. A valid,
     * non-duplicate feed replaces the vertical list. Any other result, such as null, unparsable or
     * the same URL as previousFeed, hands off to loadMoreFeedData, starting from index 1.
     */
    private void loadFeedData(Context context, ArrayList<String> feedArrayList) {

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                // Resetting here means a reload always restarts paging from the second URL.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    currentPage++;
                    isLoading = false;
                    progressbar.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    final RSSObject rssObject = gson.fromJson(s, RSSObject.class);
                    // A feed whose URL equals NewsFragment.previousFeed is treated as already
                    // shown and skipped. The URL is then recorded so the next load can compare
                    // against it.
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        feedItemsArrayList = (ArrayList<Item>) rssObject.getItems();

                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);


                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();

                        // Runs the two scheduled notification checks 2 seconds after the list is
                        // shown, passing the freshly loaded feed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_THREE_STATUS,
                                        AnalyticsApplication.ANS_THREE_SENT_DATE,
                                        AnalyticsApplication.ANS_THREE_SCHEDULED_HOUR,
                                        rssObject, getContext(), "ANS_THREE");
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_SIX_STATUS,
                                        AnalyticsApplication.ANS_SIX_SENT_DATE,
                                        AnalyticsApplication.ANS_SIX_SCHEDULED_HOUR,
                                        rssObject, getContext(), "ANS_SIX");
                            }
                        }, 2000);
                    } else {
                        // The fallback runs here because isLoading was just cleared.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(), feedArrayList);
                            isLoading = true;

                        }
                    }

                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(String... strings) {

                HTTPDataHandler http = new HTTPDataHandler();
                String myUrl = strings[0];
                String result = http.GetHTTPData(myUrl);
                return result;
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * The one-element array lets the anonymous task reassign the list. The URL is chosen by
     * currentPage when the task is created, not when it finishes.
     */
    private void loadMoreFeedData(Context context, ArrayList<String> feedArrayList) {
        final ArrayList[] newItemArrayList = {new ArrayList<>()};
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbar.setVisibility(View.VISIBLE);
                newItemArrayList[0].clear();
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    isLoading = false;
                    // Increments once per finished request. For example, with three URLs, the
                    // first load leaves the counter at 1, the next scroll fetches index 1 and
                    // leaves 2, the next fetches index 2 and leaves 3, and then 3 < 3 stops
                    // paging.
                    currentPage++;
                    progressbar.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    final RSSObject rssObject = gson.fromJson(s, RSSObject.class);
                    if (rssObject != null && rssObject.getFeed() != null && !rssObject.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        newItemArrayList[0] = (ArrayList<Item>) rssObject.getItems();

                        // The start position is captured before addAll so the insert notification
                        // points at the new rows. For example, 20 existing items plus 15 new ones
                        // gives an insert at position 20 with a count of 15.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), newItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            // fbAdapter only exists when Facebook feed ads are enabled
                            if (fbAdapter != null) {
                                fbAdapter.notifyItemRangeInserted(insertStart, newItemArrayList[0].size());
                            }
                        } else {
                            // Without an adapter (setAdapter was skipped for lack of context), one
                            // is built over the whole list instead.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rssObject.getFeed().getUrl();

                    } else {
                        // A duplicate or unparsable page still uses up its index and moves
                        // straight on to the next URL. This repeats until a page succeeds or the
                        // list runs out.
                        if (!isLoading && currentPage < feedArrayList.size()) {
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(), feedArrayList);
                            isLoading = true;
                        } else {
                            progressbarLoadMore.setVisibility(View.GONE);
                        }

                    }

                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(String... strings) {

                HTTPDataHandler http = new HTTPDataHandler();
                String myUrl = strings[0];
                String result = http.GetHTTPData(myUrl);
                return result;
            }
        }.execute(RSS_TO_JSON_API + feedArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY);
    }


    /**
     * Loads the strip from INDIA_HORIZONTAL_RSS_LINK. It also checks and updates
     * NewsFragment.previousFeed, so the strip and the vertical list compete for the same duplicate
     * check.
     */
    private void loadHorizontalFeedData(Context context) {

        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbarOne.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    progressbarOne.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    // Stored in the field rather than a local so refresh and onStart can reach it
                    // later.
                    rssObject2 = gson.fromJson(s, RSSObject.class);
                    if (rssObject2 != null && rssObject2.getFeed() != null && !rssObject2.getFeed().getUrl().equals(NewsFragment.previousFeed)) {

                        // load horizontal feed
                        HorizontalFeedAdapter feedAdapter = new HorizontalFeedAdapter(rssObject2, context, "horizontal");
                        horizontal_recycler_view.setAdapter(feedAdapter);
                        feedAdapter.notifyDataSetChanged();

                        NewsFragment.previousFeed = rssObject2.getFeed().getUrl();

                        // The strip becomes visible only after a successful parse; a failed parse
                        // hides it and shows a toast.
                        horizontalFeedLayout.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_FOUR_STATUS,
                                        AnalyticsApplication.ANS_FOUR_SENT_DATE,
                                        AnalyticsApplication.ANS_FOUR_SCHEDULED_HOUR,
                                        rssObject2, getContext(), "ANS_FOUR");
                            }
                        }, 1000);
                        // Auto-scroll is on by default and can be switched off through the stored
                        // Paper flag.
                        if (Paper.book().read(Common.PAPER_NEWS_NATIONAL_SCROLL, true)) {
                            // The step size is given in dp and converted to pixels by screen
                            // density; at density 2.0, 312 dp moves 624 px per step.
                            setAutoScroll(312, horizontal_recycler_view, linearLayoutManagerHorizontal, feedAdapter);
                        }
                    } else {
                        horizontalFeedLayout.setVisibility(View.GONE);
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                    }


                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(String... strings) {

                HTTPDataHandler http = new HTTPDataHandler();
                String myUrl = strings[0];
                String result = http.GetHTTPData(myUrl);
                return result;
            }
        }.execute(RSS_TO_JSON_API + AnalyticsApplication.INDIA_HORIZONTAL_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Every duration milliseconds, scrolls the strip one step right by reposting a single
     * runnable. When the last item is fully visible, it waits one more interval, jumps back to the
     * start and resumes. duration is read from Paper in seconds, so the default of 5 becomes 5000
     * ms.
     */
    private void setAutoScroll(final int dpToMove, final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager, final HorizontalFeedAdapter horizontalFeedAdapter) {
        final int duration = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5) * 1000;
        final Handler mHandler = scrollHandler;
        final Runnable SCROLLING_RUNNABLE = new Runnable() {

            @Override
            public void run() {

                if (getContext() != null) {
                    // The context check skips a step while the fragment is detached, but the
                    // runnable still reposts itself.
                    final float px = dpToMove * getContext().getResources().getDisplayMetrics().density;
                    recyclerView.smoothScrollBy((int) px, 0);
                }
                // Reschedules itself until onDestroyView clears scrollHandler.
                mHandler.postDelayed(this, duration);


            }
        };


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // onScrolled fires many times while the end is in view. Clearing the handler first
                // means only one rewind is ever pending, and the stepping runnable is cancelled
                // until the rewind restarts it.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    // The null token removes every pending post on scrollHandler, including the
                    // stepping runnable.
                    mHandler.removeCallbacksAndMessages(null);

                    Handler postHandler = mHandler;
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                            // After the rewind, stepping resumes one interval later.
                            mHandler.postDelayed(SCROLLING_RUNNABLE, duration);

                        }
                    }, duration);
                }

            }

        });

        // The first step is delayed by one interval so the strip rests briefly after loading.
        mHandler.postDelayed(SCROLLING_RUNNABLE, duration);
    }

    @Override
    public void onDestroyView() {
        // Cancels the auto-scroll loop before the view goes away, so no posted runnable touches
        // views that have been torn down.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}

/*
 * Builds a news home screen from two kinds of remote input. Firebase Realtime Database nodes
 * decide whether an info banner, an update prompt, a quiz card, a feed ad card and a top slider
 * are shown. RSS feeds are fetched as JSON through an HTTP conversion endpoint and parsed with
 * Gson into RSSObject. The vertical feed starts from the first URL in
 * AnalyticsApplication.homeRssArrayList and appends later URLs page by page when the scroll view
 * reaches its bottom; currentPage and isLoading keep these fetches in order. For the "hi" language
 * a separate horizontal feed is loaded and auto-scrolled by a main-thread Handler, which
 * onDestroyView clears.
 */
package com.ixrono.TabFragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrono.Adapter.HorizontalFeedAdapter;
import com.ixrono.Adapter.NewFeedAdapter;
import com.ixrono.Adapter.SliderAdapter;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.DrawerMainActivity;
import com.ixrono.ElectionResultDetailsActivity;
import com.ixrono.FacebookFeedAds.NativeFBAdAdapter;
import com.ixrono.Model.CustomSlider;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;
import com.ixrono.NewsFragment;
import com.ixrono.NewsWebView;
import com.ixrono.R;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

/**
 * View fields are assigned only in onViewCreated, and the Firebase callbacks, AsyncTasks and
 * helpers below read them, so none of that work may run before onViewCreated has assigned them.
 */
public class NewsHomeFragment extends Fragment {
    private String language;
    /**
     * Main-looper handler that drives the horizontal feed's auto-scroll loop; setAutoScroll posts
     * to it and onDestroyView clears every callback on it.
     */
    Handler feedHandler = new Handler(Looper.getMainLooper());
    TextView infoText, updateText;
    ImageView closeImage;
    Button updateButton;
    ProgressBar progressbar, progressbarLoadMore, progressbarOne, progressbarSliderGames;
    private LinearLayoutManager linearLayoutManagerHorizontal;
    SliderAdapter adapter;
    /**
     * Static, so one list is shared by every instance of this fragment and outlives view
     * recreation: loadFeedData replaces it, loadMoreFeedData appends to it, and pull-to-refresh
     * shuffles it in place.
     */
    private static ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    LinearLayout layoutGameSliderLayout, layoutGif;
    RelativeLayout layoutQuizPlay;
    /**
     * Index into the RSS URL list for the next page that loadMoreFeedData fetches; loadFeedData
     * resets it to 0 and every finished fetch increments it.
     */
    private int currentPage = 0;
    /**
     * True from the moment a load-more fetch is started until its onPostExecute runs, so the
     * scroll listener cannot start overlapping fetches for the same page.
     */
    private boolean isLoading = false;
    NestedScrollView nestedScrollView;
    FrameLayout infoLayout, updateAppLayout;
    NewFeedAdapter feedAdapter;
    //////Add FB Feed Ads/////////////
    NativeFBAdAdapter fbAdapter;
    AdView mAdView;
    public InterstitialAd mInterstitialAd;
    public int counter;
    ImageView imgAdPhoto;
    TextView txtAdTitle, txtAdDesc, txtAdPubDate, txtHeader, txtTitle, txtDesc;
    CardView adCard;

    SwipeRefreshLayout swipeRefreshLayout;
    //Nested Game Slider...
    ArrayList<CustomSlider> sliderArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManagerGameSlider;
    /**
     * Separate main-looper handler for the slider's auto-scroll, so clearing one loop in
     * setAutoScrollSlider leaves the feed loop on feedHandler running.
     */
    Handler gameSliderHandler = new Handler(Looper.getMainLooper());
    //RSS Link  ( as String ) and RSS2JSON API
    private final String RSS_Link = "https://www.bhaskar.com/rss-feed/1742/";
    /**
     * Prefix of every feed request: the raw feed URL is appended directly, followed by
     * AnalyticsApplication.RSS_API_KEY.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=YOUR_RSS2JSON_API_KEY";

    private final String RSS_Link_2 = "https://www.sanjeevnitoday.com/feed/haryana/";
    /**
     * Parsed horizontal feed; it stays null until loadHorizontalFeedData parses a response, and
     * onStart and pull-to-refresh only touch the horizontal list when it is set.
     */
    private RSSObject rssObject2;

    //RecyclerView
    RecyclerView verticalRecyclerView, sliderRecyclerView, horizontal_recycler_view;
    /**
     * Hidden until the horizontal feed parses; both loadHorizontalFeedData and onStart make it
     * visible.
     */
    RelativeLayout horizontalFeedLayout;

    public NewsHomeFragment() {
    }

    /**
     * Builds a new NewFeedAdapter over the given list on every call and replaces the feedAdapter
     * field. When both the global and the feed ad preference are "facebook", the adapter is
     * wrapped in NativeFBAdAdapter, which mixes native ads in every FEED_BANNER_FREQUENCY items,
     * and the wrapper is attached instead. loadMoreFeedData notifies these fields, so they must
     * always match the attached adapter. With a null context nothing changes.
     */
    public void setAdapter(RecyclerView feedRecyclerView, ArrayList<Item> feedArrayList, Context context) {
        if (context != null) {

            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {

                feedAdapter = new NewFeedAdapter(feedArrayList, context);
                fbAdapter = NativeFBAdAdapter.Builder
                        .with(AnalyticsApplication.FB_MAIN_NATIVE, feedAdapter)
                        .adItemIterval(AnalyticsApplication.FEED_BANNER_FREQUENCY)
                        .build();

                feedRecyclerView.setAdapter(fbAdapter);

                feedAdapter.notifyDataSetChanged();
                fbAdapter.notifyDataSetChanged();

            } else {

                feedAdapter = new NewFeedAdapter(feedArrayList, context);
                feedRecyclerView.setAdapter(feedAdapter);
                feedAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_news_home, container, false);

        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Every view lookup, Firebase listener and network load is started here. The language read
        // comes first because later branches call language.equals.
        super.onViewCreated(view, savedInstanceState);

        //Init Paper
        if (getContext() != null) {
            // language is set only when a context exists, and defaults to "hi", as the feeds do, when nothing is
            // stored. The later language.equals calls rely on it being non-null.
            Paper.init(getContext());
            language = Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");
        }

        horizontalFeedLayout = view.findViewById(R.id.horizontalFeedLayout);

        updateAppLayout = view.findViewById(R.id.updateAppLayout);
        updateText = view.findViewById(R.id.updateText);
        updateButton = view.findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The market scheme opens the store app; when no activity handles it,
                    // ActivityNotFoundException sends the user to the web store page for the same
                    // package instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
        });


        infoLayout = view.findViewById(R.id.infoLayout);
        infoText = view.findViewById(R.id.infoText);
        closeImage = view.findViewById(R.id.closeImage);
        // Closing only hides the layout locally; the info listener below shows it again the next
        // time its node changes with status "on".
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoLayout.setVisibility(View.GONE);
            }
        });

        layoutGameSliderLayout = view.findViewById(R.id.layoutGameSliderLayout);
        progressbarSliderGames = view.findViewById(R.id.progressbarSliderGames);
        sliderRecyclerView = view.findViewById(R.id.sliderRecyclerView);
        sliderRecyclerView.setHasFixedSize(true);
        linearLayoutManagerGameSlider = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        sliderRecyclerView.setLayoutManager(linearLayoutManagerGameSlider);

        // loadFeedAdData's callback fills adCard and the txtAd views, which are only assigned
        // further down in this method, so its data must not be delivered before this method
        // returns.
        loadFeedAdData();
        //Slider
        loadSliderData();
        showUpdateButton(AnalyticsApplication.firebaseDatabase, "");
        ///////////Check and get info data///////////////////////////
        DatabaseReference ref_info_data = AnalyticsApplication.firebaseDatabase.getReference("News_Star_App")
                .child("DashBoard")
                .child("News_Info_Message");
        // keepSynced keeps this node in the local cache, so the listener can fire with cached data
        // when the device is offline.
        ref_info_data.keepSynced(true);
        // The listener stays attached and re-evaluates on every change. The info layout is visible
        // only when Info_Layout_Status is exactly "on". A missing node, a null status or any other
        // value hides it.
        ref_info_data.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    if (dataSnapshot.exists()) {
                        String DATA_STATUS = dataSnapshot.child("Info_Layout_Status").getValue(String.class);
                        String DATA_TEXT = dataSnapshot.child("Info_Text").getValue(String.class);
                        if (DATA_STATUS != null) {
                            if (DATA_STATUS.equals("on")) {
                                infoLayout.setVisibility(View.VISIBLE);
                                infoText.setText(DATA_TEXT);
                            } else {
                                infoLayout.setVisibility(View.GONE);
                            }
                        } else {
                            infoLayout.setVisibility(View.GONE);
                        }
                    } else {
                        infoLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        ///////////Check and get info data ends///////////////////////////

        GifImageView gifQuizOne = view.findViewById(R.id.gifQuizOne);
        GifImageView gifQuizTwo = view.findViewById(R.id.gifQuizTwo);
        GifImageView gifQuizThree = view.findViewById(R.id.gifQuizThree);
        GifImageView gifQuizFour = view.findViewById(R.id.gifQuizFour);

        gifQuizOne.setImageResource(R.drawable.quiz_one);
        gifQuizTwo.setImageResource(R.drawable.quiz_two);
        gifQuizThree.setImageResource(R.drawable.quiz_three);
        gifQuizFour.setImageResource(R.drawable.quiz_four);

        adCard = view.findViewById(R.id.adCard);
        txtAdTitle = view.findViewById(R.id.txtAdTitle);
        txtAdDesc = view.findViewById(R.id.txtAdDesc);
        txtAdPubDate = view.findViewById(R.id.txtAdPubDate);
        imgAdPhoto = view.findViewById(R.id.imgAdPhoto);

        layoutGif = view.findViewById(R.id.layoutGif);
        layoutQuizPlay = view.findViewById(R.id.layoutQuizPlay);
        txtHeader = view.findViewById(R.id.txtHeader);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtDesc = view.findViewById(R.id.txtDesc);
        ///////////Check and get quiz_data///////////////////////////
        DatabaseReference quiz_ref = FirebaseDatabase.getInstance().getReference("News_Star_App")
                .child("Content")
                .child("Quiz_Play");
        quiz_ref.keepSynced(true);
        // Read once per view creation, so a later change to the quiz node takes effect only after
        // the view is created again.
        quiz_ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    String QUIZ_STATUS = dataSnapshot.child("GIF_STATUS").getValue(String.class);
                    final String QUIZ_URL = dataSnapshot.child("URL").getValue(String.class);
                    final String OPEN_PREF = dataSnapshot.child("OPEN_PREF").getValue(String.class);
                    // Header, title and description are overwritten only when their nodes exist;
                    // otherwise the layout keeps its built-in text.
                    if (dataSnapshot.child("HEADER").exists()) {
                        String QUIZ_HEADER = dataSnapshot.child("HEADER").getValue(String.class);
                        txtHeader.setText(QUIZ_HEADER);
                    }
                    if (dataSnapshot.child("TITLE").exists()) {
                        String QUIZ_Title = dataSnapshot.child("TITLE").getValue(String.class);
                        txtTitle.setText(QUIZ_Title);
                    }
                    if (dataSnapshot.child("DESC").exists()) {
                        String QUIZ_Desc = dataSnapshot.child("DESC").getValue(String.class);
                        txtDesc.setText(QUIZ_Desc);
                    }

                    // The click handler is attached whether or not the status is "on", but users
                    // can only tap it while the layout is visible.
                    if (QUIZ_STATUS != null) {

                        if (getContext() != null) {
                            if (QUIZ_STATUS.equals("on")) {
                                layoutGif.setVisibility(View.VISIBLE);
                            } else {
                                layoutGif.setVisibility(View.GONE);
                            }

                            // QUIZ_URL and OPEN_PREF are captured as read now; openQuiz chooses
                            // how to open the URL from OPEN_PREF.
                            layoutGif.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    openQuiz(QUIZ_URL, OPEN_PREF);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
        ///////////Check and get quiz data ends///////////////////////////

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh does not refetch anything: it shuffles the items already held and
                // rebuilds the adapters, so the same stories reappear in a new order.
                if (feedItemsArrayList != null) {
                    if (language.equals("hi")) {
                        if (rssObject2 != null) {
                            Collections.shuffle(rssObject2.getItems());
                            // A fresh adapter is built over the shuffled rssObject2 items, because
                            // the earlier adapter was attached before the shuffle.
                            HorizontalFeedAdapter horizontalFeedAdapter = new HorizontalFeedAdapter(rssObject2, getContext(), "horizontal");
                            horizontal_recycler_view.setAdapter(horizontalFeedAdapter);
                            horizontalFeedAdapter.notifyDataSetChanged();
                        }
                    }
                    Collections.shuffle(feedItemsArrayList);
                    // setAdapter replaces feedAdapter and fbAdapter, so later load-more insertions
                    // notify the adapters attached here.
                    setAdapter(verticalRecyclerView, feedItemsArrayList, getContext());
                    // The spinner is stopped in both branches so the refresh gesture always ends,
                    // even when there is nothing to shuffle.
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        progressbarLoadMore = view.findViewById(R.id.progressbarLoadMore);
        progressbarOne = view.findViewById(R.id.progressbarOne);
        horizontal_recycler_view = view.findViewById(R.id.horizontal_recycler_view);
        horizontal_recycler_view.setHasFixedSize(true);
        // Returning false from canScrollVertically keeps the horizontal list from taking vertical
        // gestures away from the enclosing NestedScrollView.
        linearLayoutManagerHorizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        horizontal_recycler_view.setLayoutManager(linearLayoutManagerHorizontal);
        // With nested scrolling off, the NestedScrollView alone handles vertical scrolling and the
        // lists lay out inside it.
        horizontal_recycler_view.setNestedScrollingEnabled(false);

        progressbar = view.findViewById(R.id.progressbar);
        verticalRecyclerView = view.findViewById(R.id.feed_recycler_view);
        LinearLayoutManager linearLayoutManagerVertical = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        verticalRecyclerView.setLayoutManager(linearLayoutManagerVertical);
        verticalRecyclerView.setNestedScrollingEnabled(false);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The bottom is reached when scrollY equals the child height minus the viewport
                // height. For example, a child 3000 px tall in an 1800 px viewport triggers at
                // scrollY 1200. The check uses exact equality, so only a scroll that lands on that
                // value starts a load.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    // The bound on currentPage keeps rssArrayList.get(currentPage) in range. With
                    // three URLs, the first load leaves currentPage at 1, load-more fetches index
                    // 1 and then 2, and once currentPage reaches 3 only the progress bar is
                    // hidden.
                    if (!isLoading && currentPage < AnalyticsApplication.homeRssArrayList.size()) {
                        progressbarLoadMore.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "Just a second loading more for you..", Toast.LENGTH_LONG).show();
                        loadMoreFeedData(getContext(), AnalyticsApplication.homeRssArrayList);
                        // isLoading is set after the task is started; this still holds because
                        // onPostExecute, which clears it, runs later on the main thread.
                        isLoading = true;
                    } else {
                        progressbarLoadMore.setVisibility(View.GONE);
                    }
                }
            }
        });


        // The horizontal feed exists only for Hindi; for other languages horizontalFeedLayout
        // keeps its layout visibility.
        if (language.equals("hi")) {
            loadHorizontalFeedData(getContext());
        }
        // The first page always comes from index 0 of the shared URL list, and an empty list would
        // make that get call throw.
        loadFeedData(getContext(), AnalyticsApplication.homeRssArrayList);

        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                // Banner source: the Facebook ad view when both the global and the home banner
                // preference are "facebook"; otherwise a Google banner, but only when MAIN_BANNER
                // is set and ADS_STATUS is "on". Any exception while building either is printed
                // and the page goes on without a banner.
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")) {

                    // View FB Ad Load ....
                    final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getContext(), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    // Find the Ad Container
                    final LinearLayout adContainer = view.findViewById(R.id.banner_container_small);
                    // Add the ad view to your activity layout
                    adContainer.addView(adView);
                    // Request an ad
                    adView.loadAd();

                    //Listener
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // The container is revealed only after an ad actually loads, so a
                            // failed request leaves no empty space.
                            adContainer.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });

                } else if (AnalyticsApplication.MAIN_BANNER != null && TextUtils.equals(AnalyticsApplication.ADS_STATUS, "on")) {
                    if (getContext() != null) {
                        // A local AdView is created here and added to the container only when it
                        // loads.
                        final AdView mAdView = new AdView(getContext());
                        mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                        mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                        AdRequest mAdRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(mAdRequest);
                        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                LinearLayout container = view.findViewById(R.id.banner_container_small);
                                // onAdLoaded can fire again on later refreshes. Adding a view that
                                // already has a parent throws IllegalStateException, so the banner
                                // is attached only once.
                                if (mAdView.getParent() == null) {
                                    container.addView(mAdView);
                                    container.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses where a configured URL opens. "web" goes to NewsWebView with the URL as "url".
     * "electionResult" starts ElectionResultDetailsActivity with the value as "key". "custom" uses
     * a plain custom tab. Any other value uses a custom tab that has a back-arrow close icon and a
     * hidden title. A null OPEN_PREF throws on equals and is caught below, so nothing opens.
     */
    private void openQuiz(String QUIZ_URL, String OPEN_PREF) {
        try {
            if (getContext() != null) {
                if (OPEN_PREF.equals("web")) {

                    startActivity(new Intent(getContext(), NewsWebView.class).putExtra("url", QUIZ_URL).putExtra("useInContext", "notification"));

                } else if (OPEN_PREF.equals("electionResult")) {
                    final Intent i = new Intent(getContext(), ElectionResultDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from whatever context
                    // getContext returns.
                    i.putExtra("key", QUIZ_URL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else if (OPEN_PREF.equals("custom")) {

                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

                    //Launch the Url in a custom tab.
                    customTabsIntent.launchUrl(getContext(), Uri.parse(QUIZ_URL));
                } else {

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

                    //enabling the url bar to enable or disable the url bar here, by default it is shown
                    builder.enableUrlBarHiding();

                    //To show title add the following line.
                    builder.setShowTitle(false);

                    //To show custom back button set the back button using the following method by passing the resource id.
                    builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back_black_24dp));

                    CustomTabsIntent cIntent = builder.build();

                    //Launch the Url through Chrome in the custom tab.
                    cIntent.launchUrl(getContext(), Uri.parse("googlechrome://navigate?url=" + QUIZ_URL));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a listener on Slider_Home_Top and rebuilds the slider on every change. Slides whose
     * publish status is non-null and not "off" are kept and sorted by id. The slider is shown only
     * when Slider_Status is "on", and auto-scroll starts only when there is more than one slide,
     * using Slider_Time seconds between steps.
     */
    public void loadSliderData() {
        //Game Slider data
        final String[] SLIDER_TIME = {"3"};
        // The context is captured once when this method is called and reused for adapters and
        // toasts in every later callback.
        Context context = getContext();
        DatabaseReference gameSliderRef = FirebaseDatabase.getInstance().getReference("News_Star_App")
                .child("Content")
                .child("Slider_Home_Top");
        gameSliderRef.keepSynced(true);
        gameSliderRef.orderByKey().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {

                    if (dataSnapshot.child("Slides").exists()) {
                        ArrayList<CustomSlider> newList = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.child("Slides").getChildren()) {
                            CustomSlider customSlider = postSnapshot.getValue(CustomSlider.class);
                            // A slide with no publish status is skipped, so only slides with an
                            // explicit status other than "off" reach the list.
                            if (customSlider != null && customSlider.getPublishStatus() != null) {
                                if (!customSlider.getPublishStatus().equals("off")) {
                                    newList.add(customSlider);
                                }
                            }
                            sliderArrayList = newList;
                        }
                        if (sliderArrayList != null) {
                            // The sort imposes the slides' own id order, whatever order the keys
                            // arrived in.
                            Collections.sort(sliderArrayList, new Comparator<CustomSlider>() {
                                @Override
                                public int compare(CustomSlider o1, CustomSlider o2) {
                                    return o1.getId().compareTo(o2.getId());
                                }
                            });
                            adapter = new SliderAdapter(sliderArrayList, context);
                            sliderRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        try {
                            // When the Slides node is gone, the list is emptied and an empty
                            // adapter is attached, so removed slides disappear from the screen.
                            sliderArrayList.clear();
                            adapter = new SliderAdapter(sliderArrayList, context);
                            sliderRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (dataSnapshot.child("Slider_Status").exists()) {
                        String SLIDER_STATUS = dataSnapshot.child("Slider_Status").getValue(String.class);
                        // Slider_Time is stored as text. Integer.parseInt throws
                        // NumberFormatException when it is missing or not numeric, and the catch
                        // below turns that into an error toast.
                        SLIDER_TIME[0] = dataSnapshot.child("Slider_Time").getValue(String.class);
                        if (SLIDER_STATUS != null) {
                            if (SLIDER_STATUS.equals("on")) {
                                layoutGameSliderLayout.setVisibility(View.VISIBLE);
                                if (sliderArrayList.size() > 1) {
                                    // Each step moves 362 dp, converted to pixels by screen
                                    // density; at density 2.0 that is 724 px per step.
                                    setAutoScrollSlider(362, sliderRecyclerView, linearLayoutManagerGameSlider, gameSliderHandler, Integer.parseInt(SLIDER_TIME[0]));
                                }
                            } else {
                                layoutGameSliderLayout.setVisibility(View.GONE);
                            }
                        } else {
                            layoutGameSliderLayout.setVisibility(View.GONE);
                        }
                    } else {
                        layoutGameSliderLayout.setVisibility(View.GONE);
                    }
                    // The progress bar is hidden after every update, whether or not the slider
                    // ends up visible.
                    progressbarSliderGames.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error: Try again " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(context, "" + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps a listener on the Default_Ad node and fills the in-feed ad card from it: title,
     * description, image and click target. The card is visible only while FEED_ADS_STATUS is "on",
     * and a click goes through openQuiz with the node's URL and OPEN_PREF.
     */
    public void loadFeedAdData() {
        ///////////Check and get feed_ad data///////////////////////////
        DatabaseReference ref_data = FirebaseDatabase.getInstance().getReference("News_Star_App")
                .child("Content")
                .child("Feed_Ads")
                .child("Default_Ad");
        ref_data.keepSynced(true);
        ref_data.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    String FEED_ADS_STATUS = dataSnapshot.child("FEED_ADS_STATUS").getValue(String.class);
                    final String FEED_ADS_URL = dataSnapshot.child("URL").getValue(String.class);
                    final String FEED_ADS_OPEN_PREF = dataSnapshot.child("OPEN_PREF").getValue(String.class);

                    if (dataSnapshot.child("TITLE").exists()) {
                        String TITLE = dataSnapshot.child("TITLE").getValue(String.class);
                        txtAdTitle.setText(TITLE);
                    }
                    if (dataSnapshot.child("DESC").exists()) {
                        String DESC = dataSnapshot.child("DESC").getValue(String.class);
                        txtAdDesc.setText(DESC);
                        // The shown date is the device's current time when the data arrives, not a
                        // value from the node; Locale.ENGLISH keeps the digits Western whatever
                        // the device locale.
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                        String front_time = dateFormat.format(calendar.getTime());
                        txtAdPubDate.setText(front_time);
                    }

                    if (dataSnapshot.child("IMAGE").exists()) {
                        String IMAGE = dataSnapshot.child("IMAGE").getValue(String.class);
                        if (IMAGE != null && !IMAGE.isEmpty()) {
                            // A non-empty IMAGE URL is loaded directly; the launcher drawable
                            // shows while it loads.
                            Picasso.with(getContext()).load(IMAGE).placeholder(R.drawable.ic_launcher_web).into(imgAdPhoto);
                        } else {
                            // An empty IMAGE falls back to a random entry of
                            // AnalyticsApplication.images; nextInt(length) picks an index from 0
                            // to length - 1 and needs a non-empty array.
                            Picasso.with(getContext()).load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)]).placeholder(R.drawable.ic_launcher_web).into(imgAdPhoto);
                        }
                    }

                    if (FEED_ADS_STATUS != null) {

                        if (getContext() != null) {
                            if (FEED_ADS_STATUS.equals("on")) {
                                adCard.setVisibility(View.VISIBLE);
                            } else {
                                adCard.setVisibility(View.GONE);
                            }


                            adCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    openQuiz(FEED_ADS_URL, FEED_ADS_OPEN_PREF);
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }


    @Override
    public void onStart() {
        super.onStart();

        // When the view comes back to the foreground, the horizontal section is shown again if its
        // feed was already parsed; language must already be set by onViewCreated.
        if (language.equals("hi")) {
            //Hindi - horizontal rss  Title
            if (rssObject2 != null) {
                horizontalFeedLayout.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Loads the first page from rssArrayList.get(0) on a background thread and parses it on the
     * main thread. A valid feed replaces the shared list, builds the adapters and records its URL
     * in NewsFragment.previousFeed. An unparsable response, or a feed whose URL equals
     * previousFeed, moves straight on to load-more with the next URL.
     */
    private void loadFeedData(final Context context, final ArrayList<String> rssArrayList) {

        final AsyncTask<String, String, String> tt = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // currentPage is reset before the fetch, so once this page finishes pagination
                // continues from index 1.
                currentPage = 0;
                progressbar.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {

                String stream = null;
                String urlString = strings[0];

                HTTPDataHandler http = new HTTPDataHandler();
                // Runs on the AsyncTask worker thread, keeping the network call off the main
                // thread.
                stream = http.GetHTTPData(urlString);

                return stream; //returning from this method automatically is the input to onPostExecute() method
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // The increment comes first so the fallback to load-more below already points
                    // at the next URL.
                    currentPage++;
                    isLoading = false;
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rss = gson.fromJson(result, RSSObject.class);
                    // Comparing with the static previousFeed skips a feed identical to the one
                    // last shown, including the horizontal feed, which records its URL too.
                    if (!(rss == null) && rss.getFeed() != null && !rss.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        feedItemsArrayList = (ArrayList<Item>) rss.getItems();
                        setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        NewsFragment.previousFeed = rss.getFeed().getUrl();
                    } else {
                        // Example: if index 0 repeats the previous feed, currentPage is now 1, so
                        // loadMoreFeedData fetches index 1 instead of leaving the list empty.
                        if (!isLoading && currentPage < rssArrayList.size()) {
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(), rssArrayList);
                            isLoading = true;
                        }
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };
        tt.execute(RSS_TO_JSON_API + rssArrayList.get(0) + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Fetches rssArrayList.get(currentPage) and appends its items to the end of the shared list,
     * then notifies only the inserted range. A failed or repeated feed makes it call itself for
     * the next URL until currentPage reaches the list size, and then it hides the load-more bar.
     */
    private void loadMoreFeedData(final Context context, final ArrayList<String> rssArrayList) {

        // Single-element array so the anonymous task can both clear and reassign the list of new
        // items.
        final ArrayList<Item>[] NewItemArrayList = new ArrayList[]{new ArrayList<>()};
        final AsyncTask<String, String, String> tt = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbar.setVisibility(View.VISIBLE);
                NewItemArrayList[0].clear();
            }

            @Override
            protected String doInBackground(String... strings) {

                String stream = null;
                String urlString = strings[0];

                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);

                return stream; //returning from this method automatically is the input to onPostExecute() method
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    isLoading = false;
                    currentPage++;
                    progressbar.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    RSSObject rss = gson.fromJson(result, RSSObject.class);
                    if (!(rss == null) && rss.getFeed() != null && !rss.getFeed().getUrl().equals(NewsFragment.previousFeed)) {
                        NewItemArrayList[0] = (ArrayList<Item>) rss.getItems();
                        // The start position is taken before addAll. With 20 items already shown
                        // and 10 new ones, positions 20 to 29 are reported as inserted.
                        int insertStart = feedItemsArrayList.size();
                        feedItemsArrayList.addAll(feedItemsArrayList.size(), NewItemArrayList[0]);
                        if (feedAdapter != null) {
                            feedAdapter.notifyItemRangeInserted(insertStart, NewItemArrayList[0].size());
                            if (fbAdapter != null) {
                                // The ad wrapper is notified of the same range so its own
                                // positions stay in step with the inner adapter.
                                fbAdapter.notifyItemRangeInserted(insertStart, NewItemArrayList[0].size());
                            }
                        } else {
                            // feedAdapter is still null when the first page was skipped, so an
                            // adapter is built over the whole list instead of notifying an
                            // insertion.
                            setAdapter(verticalRecyclerView, feedItemsArrayList, context);
                        }
                        NewsFragment.previousFeed = rss.getFeed().getUrl();

                    } else {
                        if (!isLoading && currentPage < rssArrayList.size()) {
                            progressbarLoadMore.setVisibility(View.VISIBLE);
                            loadMoreFeedData(getContext(), rssArrayList);
                            isLoading = true;
                        } else {
                            progressbarLoadMore.setVisibility(View.GONE);
                        }
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };
        // The URL is chosen with the current value of currentPage when the task is created;
        // callers check that it is below the list size first.
        tt.execute(RSS_TO_JSON_API + rssArrayList.get(currentPage) + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Fetches the horizontal feed from AnalyticsApplication.NEWS_HOME_HORIZONTAL_RSS_LINK and
     * keeps the result in rssObject2 for refresh and onStart. On success it shows the section,
     * records the feed URL as previousFeed, schedules the auto notifications and starts
     * auto-scroll if the stored preference allows it.
     */
    @SuppressLint("SetTextI18n")
    private void loadHorizontalFeedData(final Context context) {

        final AsyncTask<String, String, String> tt = new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressbarOne.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... strings) {

                String stream = null;
                String urlString = strings[0];

                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);

                return stream; //returning from this method automatically is the input to onPostExecute() method
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onPostExecute(String result) {
                try {

                    progressbarOne.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    rssObject2 = gson.fromJson(result, RSSObject.class);

                    if (!(rssObject2 == null) && rssObject2.getFeed() != null) {

                        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(rssObject2, context, "horizontal");
                        horizontal_recycler_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Both feed fetches run at the same time, so whichever finishes later
                        // decides which URL previousFeed holds and which duplicate the vertical
                        // feed skips.
                        NewsFragment.previousFeed = rssObject2.getFeed().getUrl();


                        horizontalFeedLayout.setVisibility(View.VISIBLE);
                        //Send the scheduled auto notifications after a short delay
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first notification gets no feed and the second gets the
                                // parsed horizontal feed; each is passed its own status, sent-date
                                // and scheduled-hour values.
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_ONE_STATUS, AnalyticsApplication.ANS_ONE_SENT_DATE, AnalyticsApplication.ANS_ONE_SCHEDULED_HOUR, null, getContext(), "ANS_ONE");
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_TWO_STATUS, AnalyticsApplication.ANS_TWO_SENT_DATE, AnalyticsApplication.ANS_TWO_SCHEDULED_HOUR, rssObject2, getContext(), "ANS_TWO");
                            }
                        }, 1000L);

                        //then auto scroll
                        if (Paper.book().read(Common.PAPER_NEWS_HOME_SCROLL, true)) {
                            // 312 dp per step; at density 3.0 this scrolls 936 px each time.
                            setAutoScroll(312, horizontal_recycler_view, linearLayoutManagerHorizontal, feedHandler);
                        }


                    } else {
                        try {
                            // On failure the whole horizontal section is hidden and a toast
                            // explains why.
                            horizontalFeedLayout.setVisibility(View.GONE);
                            Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        };

        tt.execute(RSS_TO_JSON_API + AnalyticsApplication.NEWS_HOME_HORIZONTAL_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Keeps a listener on the ForceUpdater node under the given root path. The update layout shows
     * when ForceUpdate differs from the version string hard-coded below and ForceUpdateStatus is
     * "on". The two matching branches differ only in ForceRequired and do the same thing. A
     * missing ForceUpdate leaves the layout as it was.
     */
    private void showUpdateButton(FirebaseDatabase firebaseDatabase, String flavor) {

        // Single-element arrays let the anonymous listener store the values it reads.
        final String[] ForceRequired = new String[1];
        final String[] ForceUpdateStatus = new String[1];
        final String[] UpdateLayoutText = new String[1];

        DatabaseReference updateRef = firebaseDatabase.getReference(flavor)
                .child("News_Star_App")
                .child("ForceUpdater");
        updateRef.keepSynced(true);

        updateRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                ForceRequired[0] = dataSnapshot.child("ForceRequired").getValue(String.class);
                ForceUpdateStatus[0] = dataSnapshot.child("ForceUpdateStatus").getValue(String.class);
                UpdateLayoutText[0] = dataSnapshot.child("UpdateLayoutText").getValue(String.class);
                String ForceUpdate = dataSnapshot.child("ForceUpdate").getValue(String.class);
                try {
                    if (ForceUpdate != null) {

                        if (!TextUtils.equals("2.2.2", ForceUpdate) && !(TextUtils.equals(ForceRequired[0], "true")) && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);
                        } else if (!TextUtils.equals("2.2.2", ForceUpdate) && (TextUtils.equals(ForceRequired[0], "true")) && TextUtils.equals(ForceUpdateStatus[0], "on")) {

                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);

                        } else {
                            updateAppLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Posts a runnable that scrolls right by dpToMove dp every SCROLLING_DELAY milliseconds. When
     * the last item becomes fully visible, all pending work on the handler is dropped, and after
     * one more delay the list jumps back to position 0 and the loop restarts. The delay is the
     * stored PAPER_FEED_SCROLL_TIME in seconds, default 5, so 5000 ms.
     */
    private void setAutoScroll(final int dpToMove, final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager, final Handler mHandler) {
        final int SCROLLING_DELAY = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5) * 1000;
        final Runnable SCROLLING_RUNNABLE;
        SCROLLING_RUNNABLE = new Runnable() {
            @Override
            public void run() {

                if (getContext() != null) {
                    recyclerView.smoothScrollBy((int) (dpToMove * (getContext().getResources().getDisplayMetrics().density)), 0);// Scroll to right
                }
                // The runnable reposts itself, so it runs every SCROLLING_DELAY until
                // onDestroyView removes it.
                mHandler.postDelayed(this, SCROLLING_DELAY);
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This check runs on every scroll event while the last item stays visible, so each
                // event cancels and re-posts the rewind; the rewind happens one delay after
                // scrolling stops at the end.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    // Passing null removes every callback and message on the handler, including
                    // the repeating step, so no further right scroll competes with the return to
                    // the start.
                    mHandler.removeCallbacksAndMessages(null);
                    Handler postHandler = mHandler;
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                            mHandler.postDelayed(SCROLLING_RUNNABLE, SCROLLING_DELAY);
                        }
                    }, SCROLLING_DELAY);
                }

            }
        });
        // The first step is delayed too, so the list stays still for one interval after setup.
        mHandler.postDelayed(SCROLLING_RUNNABLE, SCROLLING_DELAY);
    }

    /**
     * Same loop as setAutoScroll, except the delay comes from the seconds argument: 3 seconds
     * gives 3000 ms between steps and before each rewind.
     */
    private void setAutoScrollSlider(final int dpToMove, final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager, final Handler mHandler, int seconds) {
        final int SCROLLING_DELAY = seconds * 1000;
        final Runnable SCROLLING_RUNNABLE;
        SCROLLING_RUNNABLE = new Runnable() {
            @Override
            public void run() {

                if (getContext() != null) {
                    recyclerView.smoothScrollBy((int) (dpToMove * (getContext().getResources().getDisplayMetrics().density)), 0);// Scroll to right
                }
                mHandler.postDelayed(this, SCROLLING_DELAY);
            }
        };

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the last slide is fully visible, the step loop is cancelled and a rewind to
                // the first slide is scheduled one interval later.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    mHandler.removeCallbacksAndMessages(null);
                    Handler postHandler = mHandler;
                    postHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.smoothScrollToPosition(0);
                            mHandler.postDelayed(SCROLLING_RUNNABLE, SCROLLING_DELAY);
                        }
                    }, SCROLLING_DELAY);
                }

            }
        });
        mHandler.postDelayed(SCROLLING_RUNNABLE, SCROLLING_DELAY);
    }

    @Override
    public void onDestroyView() {
        // Both handlers are tied to the main looper, not to the view, so clearing them here stops
        // the repeating scroll steps and pending rewinds that hold the recycler views.
        feedHandler.removeCallbacksAndMessages(null);
        gameSliderHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        new NewFeedAdapter(feedItemsArrayList, getContext()).onDestroy();
        super.onDestroy();

    }

    /**
     * Returns a value from 0 to 9 inclusive.
     */
    private int getRandomNumber() {
        return new Random().nextInt(10);
    }

}

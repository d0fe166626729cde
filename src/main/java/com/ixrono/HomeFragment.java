/*
 * Builds a home screen with four horizontal RSS rows, a banner slider, an info strip, an update
 * prompt, an election-result card with a countdown, and two ad slots. onViewCreated wires each
 * part in turn. The info, layout, slider, election and update sections listen to Firebase Realtime
 * Database nodes, and each listener is stored in databaseListeners with its reference so
 * onDestroyView can detach them all. Each row is fetched once by an AsyncTask through an
 * RSS-to-JSON service, parsed with Gson and shown by HorizontalFeedAdapter. setAutoScroll then
 * moves the row on its own main-thread handler while its Paper-stored switch is on.
 */
package com.ixrono;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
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
import com.ixrono.Common.Common;
import com.ixrono.Common.HTTPDataHandler;
import com.ixrono.Model.ElectionResult;
import com.ixrono.Model.RSSObject;
import com.ixrono.Model.Slider;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Row state lives in parallel fields suffixed One to Four: layout, progress bar, list, layout
 * manager, parsed feed, handler and run flag. Code that touches one row must use the matching set,
 * because setAutoScroll receives them as arguments and its return-to-start picks the flag by name.
 */
public class HomeFragment extends Fragment {

    /**
     * Google ad views for the two banner slots. They stay null unless the AdMob branch in
     * onViewCreated runs.
     */
    AdView mAdView,mAdView2;

    /**
     * Base of each row's request. The row's RSS address is appended right after rss_url= exactly
     * as stored, with no URL encoding, and AnalyticsApplication.RSS_API_KEY follows it.
     */
    private final String RSS_TO_JSON_API = "https://api.rss2json.com/v1/api.json?rss_url=";
    private final String API_KEY = "&api_key=" + "YOUR_RSS2JSON_API_KEY";
    public AdRequest adRequest,adRequest2;
    public InterstitialAd mInterstitialAd;
    public int counter = 1;
    HashMap<String, String> image_list;
    SliderLayout mSlider;

    RecyclerView recyclerViewFeedOne,recyclerViewFeedTwo, recyclerViewFeedThree, recyclerViewFeedFour;

    ProgressBar progressbarFeedOne, progressbarFeedTwo, progressbarFeedThree, progressbarFeedFour;

    RelativeLayout layoutFeedOne, layoutFeedTwo, layoutFeedThree, layoutFeedFour;
    LinearLayoutManager linearLayoutManagerFeedOne,linearLayoutManagerFeedTwo, linearLayoutManagerFeedThree, linearLayoutManagerFeedFour;

    /**
     * Parsed result of the last fetch of each row. Feed one's object is also passed to the auto
     * notification calls one second after it is shown.
     */
    private RSSObject rssObjectFeedOne, rssObjectFeedTwo, rssObjectFeedThree, rssObjectFeedFour;
    private final String RSS_Link_2 = "https://hindi.indiatvnews.com/rssnews/topstory-india.xml";

    /**
     * Each row has its own main-looper handler, so removeCallbacksAndMessages(null) on one row
     * stops only that row's scroll loop and pending return-to-start. The matching isRunFeed flag
     * is set by the switch listeners and read only by the return-to-start runnable in
     * setAutoScroll.
     */
    Handler feedOneHandler = new Handler(Looper.getMainLooper());
    boolean isRunFeedOne = true;
    Handler feedTwoHandler = new Handler(Looper.getMainLooper());
    boolean isRunFeedTwo = true;
    Handler feedThreeHandler = new Handler(Looper.getMainLooper());
    boolean isRunFeedThree = true;
    Handler feedFourHandler = new Handler(Looper.getMainLooper());
    boolean isRunFeedFour = true;
    /** The database listeners of this view with their references; onDestroyView removes them. */
    final HashMap<ValueEventListener, DatabaseReference> databaseListeners = new HashMap<>();
    /** The listener on the election result shown now, replaced when the layout node changes. */
    ValueEventListener electionResultListener;
    /** The listener on the slides, replaced on each snapshot of the banner node. */
    ValueEventListener sliderContentListener;
    /**
     * The one running election countdown. setTimer cancels the previous timer before replacing it,
     * and onDestroyView cancels it so that ticks stop updating views of a destroyed layout.
     */
    CountDownTimer electionTimer;

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * The order of steps matters. The database sections are registered first, and
     * setFeedVisibility's callback reads the layoutFeed fields that are assigned further down when
     * a snapshot arrives. mSlider is looked up before showSlider so that its listeners have a view
     * to fill. All four rows' views and managers are assigned before their loads are posted.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showInfoMessage(view);

        setFeedVisibility(view);

        //... show update button
        showUpdateButton(AnalyticsApplication.firebaseDatabase, "", view);

        // mSlider must be set before showSlider runs, because the slider listeners add slides to
        // this view and toggle its visibility.
        mSlider = view.findViewById(R.id.slider);
        showSlider();

        showElectionResult(view);

        //... setup recycler views for FEED ONE
        layoutFeedOne = view.findViewById(R.id.layoutFeedOne);
        // Each row gets its own horizontal LinearLayoutManager, because setAutoScroll chooses
        // between stepping and returning to the start from the positions that this manager
        // reports.
        progressbarFeedOne = view.findViewById(R.id.progressbarFeedOne);
        recyclerViewFeedOne = view.findViewById(R.id.recyclerViewFeedOne);
        //... to improve performance
        recyclerViewFeedOne.setHasFixedSize(true);
        linearLayoutManagerFeedOne = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedOne.setLayoutManager(linearLayoutManagerFeedOne);
        //... to make the scrolling smooth
        recyclerViewFeedOne.setNestedScrollingEnabled(false);

        //... setup recycler views for FEED TWO
        layoutFeedTwo = view.findViewById(R.id.layoutFeedTwo);
        progressbarFeedTwo = view.findViewById(R.id.progressbarFeedTwo);
        recyclerViewFeedTwo = view.findViewById(R.id.recyclerViewFeedTwo);
        //... to improve performance
        recyclerViewFeedTwo.setHasFixedSize(true);
        // Same manager shape as feed one, but a separate instance, since a layout manager can be
        // attached to only one RecyclerView at a time.
        linearLayoutManagerFeedTwo = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedTwo.setLayoutManager(linearLayoutManagerFeedTwo);
        //... to make the scrolling smooth
        recyclerViewFeedTwo.setNestedScrollingEnabled(false);
        
        //... setup recycler views for FEED THREE
        layoutFeedThree = view.findViewById(R.id.layoutFeedThree);
        progressbarFeedThree = view.findViewById(R.id.progressbarFeedThree);
        recyclerViewFeedThree = view.findViewById(R.id.recyclerViewFeedThree);
        //... to improve performance
        recyclerViewFeedThree.setHasFixedSize(true);
        // Row three repeats the same setup with its own manager instance.
        linearLayoutManagerFeedThree = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedThree.setLayoutManager(linearLayoutManagerFeedThree);
        //... to make the scrolling smooth
        recyclerViewFeedThree.setNestedScrollingEnabled(false);
        
        //... setup recycler views for FEED FOUR
        layoutFeedFour = view.findViewById(R.id.layoutFeedFour);
        progressbarFeedFour = view.findViewById(R.id.progressbarFeedFour);
        recyclerViewFeedFour = view.findViewById(R.id.recyclerViewFeedFour);
        //... to improve performance
        recyclerViewFeedFour.setHasFixedSize(true);
        // Row four repeats the same setup with its own manager instance.
        linearLayoutManagerFeedFour = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerViewFeedFour.setLayoutManager(linearLayoutManagerFeedFour);
        //... to make the scrolling smooth
        recyclerViewFeedFour.setNestedScrollingEnabled(false);
        
        if (getContext() != null) {
            // Loads are posted only while attached to a context. With a zero delay each load still
            // waits until onViewCreated returns, so every row view, manager and Paper.init below
            // is in place before any task starts or any onPostExecute reads Paper.book().
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //... load Feed One
                    loadHorizontalFeedOne(getContext(), AnalyticsApplication.FEED_ONE_TYPE);
                }
            }, 0);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //... load Feed Two
                    loadHorizontalFeedTwo(getContext(), AnalyticsApplication.FEED_TWO_TYPE);
                }
            }, 0);
            
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // latestType for each row comes from AnalyticsApplication. It reaches the
                    // adapter and selects the scroll step size in onPostExecute.
                    loadHorizontalFeedThree(getContext(), AnalyticsApplication.FEED_THREE_TYPE);
                }
            }, 0);
            
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHorizontalFeedFour(getContext(), AnalyticsApplication.FEED_FOUR_TYPE);
                }
            }, 0);
        }

        // Ad setup is wrapped as a whole, so any exception in it is printed and the Paper switches
        // below are still wired.
        try {

            //... loads only if showAds is true or enabled from backend
            if (AnalyticsApplication.IS_SHOW_ADS) {
                //... check which ad network is selected from backend ... ADS_PREF
                //... check which ad network is selected for Main Banner ... ADPREF_HOME_BANNER
                //---<<<<().  Facebook Banner    ().>>>>---//
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")) {
                    // Facebook path. Both ADS_PREF and ADPREF_HOME_BANNER must equal "facebook";
                    // otherwise the AdMob condition is tried. The first slot gets a 250-high
                    // rectangle with FB_MAIN_RECTANGLE.
                    com.facebook.ads.AdView FBbannerAds = new com.facebook.ads.AdView(this.getContext(), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    // Find the Ad Container
                    LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    // Add the ad view to your activity layout
                    adContainer.addView(FBbannerAds);
                    // Request an ad
                    FBbannerAds.loadAd();
                    // The container is shown at once, before loadAd has delivered any ad, unlike
                    // the AdMob path, which waits for onAdLoaded.
                    adContainer.setVisibility(View.VISIBLE);



                    // The second slot gets a 50-high banner with FB_MAIN_BANNER in
                    // banner_container2, shown at once in the same way.
                    com.facebook.ads.AdView FBbannerAds2 = new com.facebook.ads.AdView(this.getContext(), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                    // Find the Ad Container
                    LinearLayout adContainer2 = view.findViewById(R.id.banner_container2);
                    // Add the ad view to your activity layout
                    adContainer2.addView(FBbannerAds2);
                    // Request an ad
                    FBbannerAds2.loadAd();
                    adContainer2.setVisibility(View.VISIBLE);

                }
                //---<<<<(). Admob Banner (). && (). Google Banner .>>>>---//
                else if (AnalyticsApplication.MAIN_BANNER != null && TextUtils.equals(AnalyticsApplication.ADS_STATUS, "on") && getContext() != null) {
                    // AdMob path. It needs a non-null MAIN_BANNER, ADS_STATUS exactly "on"
                    // (TextUtils.equals treats a null status as unequal) and an attached context.
                    // Both slots use the same unit id: a medium rectangle here and a standard
                    // banner below.
                    mAdView = new AdView(getContext());
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                    mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                    adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout layout = view.findViewById(R.id.banner_container);
                            // The parent check is needed because onAdLoaded can fire again when
                            // the ad refreshes, and adding a view that already has a parent throws
                            // IllegalStateException. The container stays hidden until the first ad
                            // arrives.
                            if (mAdView.getParent() == null) {
                                layout.addView(mAdView);
                                layout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    mAdView2 = new AdView(getContext());
                    mAdView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    mAdView2.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                    adRequest2 = new AdRequest.Builder().build();
                    mAdView2.loadAd(adRequest2);
                    mAdView2.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            LinearLayout layout2 = view.findViewById(R.id.banner_container2);
                            // Same guard for the second slot, so a refresh of the banner does not
                            // add it twice.
                            if (mAdView2.getParent() == null) {
                                layout2.addView(mAdView2);
                                layout2.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
            }
        } catch (Exception e) {
            // Only printed. Views already added stay, and the code after this block runs normally.
            e.printStackTrace();
        }


        if (getContext() != null) {
            // Paper must be initialised before any book() read or write here, and before the reads
            // in the posted feed loads.
            Paper.init(getContext());

            Switch switchFeedOne = view.findViewById(R.id.switchFeedOne);
            // The stored state is applied before the listener is attached, so restoring it neither
            // writes the value back nor shows a toast. Rows one and two default to on, and three
            // and four to off, matching the defaults read in the load methods.
            switchFeedOne.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_ONE_SCROLL, true));
            switchFeedOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The choice is stored first, so the next view creation and the next load read
                    // the new value.
                    Paper.book().write(Common.PAPER_HOME_FEED_ONE_SCROLL, isChecked);
                    if (isChecked) {
                        // The flag must be true before the loop starts, or the first
                        // return-to-start at the end of the list would not restart it. Enabling
                        // here always steps 137 dp (125 + 12) for feed one, whatever latestType
                        // the row was loaded with, while the other rows use 312 dp (300 + 12).
                        isRunFeedOne = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        setAutoScroll(125 + 12, recyclerViewFeedOne, linearLayoutManagerFeedOne, feedOneHandler, "feedOne");
                    }else {
                        // Clears only this feed's handler, its end-of-list restart included.
                        feedOneHandler.removeCallbacksAndMessages(null);
                        // Clearing the handler is not enough on its own. A later manual scroll to
                        // the end makes the scroll listener post a new return-to-start, and only
                        // this false flag keeps that runnable from scrolling back and restarting
                        // the loop.
                        isRunFeedOne = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            Switch switchFeedTwo = view.findViewById(R.id.switchFeedTwo);
            switchFeedTwo.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_TWO_SCROLL, true));

            switchFeedTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_TWO_SCROLL, isChecked);
                    if (isChecked) {
                        isRunFeedTwo = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        // Row two follows the same flow as row one, with its own handler, its own
                        // flag and a 312 dp step.
                        setAutoScroll(300 + 12, recyclerViewFeedTwo, linearLayoutManagerFeedTwo, feedTwoHandler, "feedTwo");
                    }else {
                        feedTwoHandler.removeCallbacksAndMessages(null);
                        isRunFeedTwo = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            Switch switchFeedThree = view.findViewById(R.id.switchFeedThree);
            // Rows three and four start unchecked unless the user enabled them before, matching
            // the false default used when their feeds load.
            switchFeedThree.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_THREE_SCROLL, false));

            switchFeedThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_THREE_SCROLL, isChecked);
                    if (isChecked) {
                        isRunFeedThree = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        setAutoScroll(300 + 12, recyclerViewFeedThree, linearLayoutManagerFeedThree, feedThreeHandler, "feedThree");
                    }else {
                        feedThreeHandler.removeCallbacksAndMessages(null);
                        isRunFeedThree = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            Switch switchFeedFour = view.findViewById(R.id.switchFeedFour);
            switchFeedFour.setChecked(Paper.book().read(Common.PAPER_HOME_FEED_FOUR_SCROLL, false));

            switchFeedFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Paper.book().write(Common.PAPER_HOME_FEED_FOUR_SCROLL, isChecked);
                    if (isChecked) {
                        isRunFeedFour = true;
                        Toast.makeText(getContext(), "Auto Scroll is enabled for this feed. You can edit scroll time from App Settings.", Toast.LENGTH_LONG).show();
                        setAutoScroll(300 + 12, recyclerViewFeedFour, linearLayoutManagerFeedFour, feedFourHandler, "feedFour");
                    }else {
                        feedFourHandler.removeCallbacksAndMessages(null);
                        isRunFeedFour = false;
                        Toast.makeText(getContext(), "Auto Scroll is disabled for this feed.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            
        }

    }

    /**
     * Listens on HOME_SECTION_LAYOUT for each row's on or off state and title, and for the two
     * section labels. Each snapshot is applied inside one try. An exception part-way, such as a
     * FEED_STATUS that cannot be read as a boolean, stops the rest of that snapshot from being
     * applied. A snapshot for a missing node changes nothing.
     */
    private void setFeedVisibility(View view) {
        FirebaseDatabase database = FirebaseDatabase.getInstance();


        DatabaseReference reference = database.getReference("News_Star_App")
                .child("DashBoard")
                .child("Layout_Control")
                .child("HOME_SECTION_LAYOUT");

        databaseListeners.put(reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    if (snapshot.exists()) {
                        // All four statuses are read before any view is touched, so a failing read
                        // leaves both titles and visibility as they were.
                        boolean status1 = snapshot.child("FEED_ONE").child("FEED_STATUS").getValue(boolean.class);
                        boolean status2 = snapshot.child("FEED_TWO").child("FEED_STATUS").getValue(boolean.class);
                        boolean status3 = snapshot.child("FEED_THREE").child("FEED_STATUS").getValue(boolean.class);
                        boolean status4 = snapshot.child("FEED_FOUR").child("FEED_STATUS").getValue(boolean.class);

                        String feedTitle1 = snapshot.child("FEED_ONE").child("FEED_TITLE").getValue(String.class);
                        String feedTitle2 = snapshot.child("FEED_TWO").child("FEED_TITLE").getValue(String.class);
                        String feedTitle3 = snapshot.child("FEED_THREE").child("FEED_TITLE").getValue(String.class);
                        String feedTitle4 = snapshot.child("FEED_FOUR").child("FEED_TITLE").getValue(String.class);


                        String openNewsTitle = snapshot.child("openNewsTitle").getValue(String.class);
                        String openNewspaperTitle = snapshot.child("openNewspaperTitle").getValue(String.class);

                        // A title is written only when present. Deleting it remotely leaves the
                        // previous text on screen rather than clearing it. The same holds for the
                        // two labels below.
                        if (feedTitle1 != null) {
                            TextView txtFeedOne = view.findViewById(R.id.textFeedOne);
                            txtFeedOne.setText(feedTitle1);
                        }

                        if (feedTitle2 != null) {
                            TextView txtFeedTwo = view.findViewById(R.id.textFeedTwo);
                            txtFeedTwo.setText(feedTitle2);
                        }

                        if (feedTitle3 != null) {
                            TextView txtFeedThree = view.findViewById(R.id.textFeedThree);
                            txtFeedThree.setText(feedTitle3);
                        }

                        if (feedTitle4 != null) {
                            TextView txtFeedFour = view.findViewById(R.id.textFeedFour);
                            txtFeedFour.setText(feedTitle4);
                        }


                        if (openNewsTitle != null) {
                            TextView txtNews = view.findViewById(R.id.openNews);
                            txtNews.setText(openNewsTitle);
                        }


                        if (openNewspaperTitle != null) {
                            TextView txtNews = view.findViewById(R.id.openNewspaper);
                            txtNews.setText(openNewspaperTitle);
                        }


                        // A false status sets the row's layout to GONE so it takes no space. The
                        // row's fetch and any running scroll loop continue unaffected.
                        if (!status1) {
                            layoutFeedOne.setVisibility(View.GONE);
                        }else {
                            layoutFeedOne.setVisibility(View.VISIBLE);
                        }

                        if (!status2) {
                            layoutFeedTwo.setVisibility(View.GONE);
                        }else {
                            layoutFeedTwo.setVisibility(View.VISIBLE);
                        }

                        if (!status3) {
                            layoutFeedThree.setVisibility(View.GONE);
                        }else {
                            layoutFeedThree.setVisibility(View.VISIBLE);
                        }

                        if (!status4) {
                            layoutFeedFour.setVisibility(View.GONE);
                        }else {
                            layoutFeedFour.setVisibility(View.VISIBLE);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }), reference);

    }


    /**
     * The strip is shown only while Info_Layout_Status is exactly "on". A missing node, a missing
     * status or any other value hides it. The close image hides it only locally, so the next
     * snapshot with "on" shows it again.
     */
    private void showInfoMessage(View view) {
        FrameLayout infoLayout = view.findViewById(R.id.infoLayout);
        TextView txtInfo = view.findViewById(R.id.infoText);

        ImageView imgClose = view.findViewById(R.id.closeImage);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoLayout.setVisibility(View.GONE);
            }
        });


        FirebaseDatabase mDatabase = AnalyticsApplication.firebaseDatabase;
        DatabaseReference dbRef = mDatabase.getReference("News_Star_App").child("DashBoard").child("Info_Message");
        // keepSynced keeps this node mirrored in the local database cache, so its snapshot can be
        // served from there even before the server answers. The slider, election and update nodes
        // do the same.
        dbRef.keepSynced(true);

        databaseListeners.put(dbRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                try {
                    if (snapshot.exists()) {

                        String InfoLayoutStatus = snapshot.child("Info_Layout_Status").getValue(String.class);
                        String infoText = snapshot.child("Info_Text").getValue(String.class);
                        if (InfoLayoutStatus != null) {
                            if (InfoLayoutStatus.equals("on")) {
                                infoLayout.setVisibility(View.VISIBLE);
                                // A missing Info_Text gives setText a null, which TextView shows
                                // as empty text, while the strip still becomes visible.
                                txtInfo.setText(infoText);
                            }else {
                                infoLayout.setVisibility(View.GONE);
                            }
                        }else {
                            infoLayout.setVisibility(View.GONE);
                        }
                    }else {
                        infoLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }), dbRef);

    }


    /**
     * The listener on Banner_Slider also fires when anything under Slider_Content changes, because
     * a value listener covers its whole subtree. Each such snapshot with Slider_Switch true reruns
     * setupSlider, and that rerun is how edited slides reach the screen. A missing switch value
     * leaves the slider as it was.
     */
    private void showSlider() {

        FirebaseDatabase database = FirebaseDatabase.getInstance();


        DatabaseReference reference = database.getReference("News_Star_App")
                .child("DashBoard")
                .child("Banner_Slider");
        reference.keepSynced(true);
        databaseListeners.put(reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {

                    if (snapshot.exists()) {
                        Boolean sliderStatus = snapshot.child("Slider_Switch").getValue(Boolean.class);
                        // The wrapper layout and mSlider are toggled together. A false switch
                        // hides both but keeps the slides already added.
                        LinearLayout layout = getView().findViewById(R.id.sliderLayout);
                        if (snapshot.exists() && sliderStatus != null && sliderStatus == true) {
                            // Runs on every snapshot where Slider_Switch is true. Each run
                            // replaces image_list and the Slider_Content listener, whose
                            // slides replace those in mSlider.
                            setupSlider();
                            mSlider.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.VISIBLE);

                        } else if (sliderStatus != null && sliderStatus == false) {
                            mSlider.setVisibility(View.GONE);
                            layout.setVisibility(View.GONE);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void setupSlider() {
                //... image link
                //... bannerId -> Action to perform
                //... banner Url -> link to open
                image_list = new HashMap<>();

                DatabaseReference reference1 = FirebaseDatabase.getInstance().getReference("News_Star_App")
                        .child("DashBoard")
                        .child("Banner_Slider")
                        .child("Slider_Content");


                // databaseListeners.remove returns the old reference, so one call both removes the
                // listener's entry and supplies the reference to detach it from. This relies on
                // the old listener still being in the map, which onDestroyView keeps true by
                // nulling this field when it clears the map.
                if (sliderContentListener != null) {
                    databaseListeners.remove(sliderContentListener).removeEventListener(sliderContentListener);
                }
                // Reads Slider_Content and builds one slide per child. A snapshot of a missing
                // node adds nothing and leaves the current slides.
                sliderContentListener = reference1.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                        if (snapshot.exists()) {
                            try {
                                // Each snapshot's slides replace those of an earlier one.
                                mSlider.removeAllSliders();
                                // Each child maps to a Slider, whose key is set from the child's
                                // snapshot key. An exception in any child, for example a child
                                // that does not map, stops the loop, and the slides added so far
                                // stay.
                                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {

                                    Slider slider = dataSnapshot.getValue(Slider.class);
                                    slider.setKey(dataSnapshot.getKey());
                                    String sliderKey = slider.getKey();
                                    String sliderImage = slider.getImage();
                                    String bannerId = slider.getId();
                                    String bannerUrl = slider.getUrl();

                                    // Each slide loads its image from the sliderImage address and
                                    // scales it to fit. The click action is fixed when the slide
                                    // is built, from bannerId and bannerUrl.
                                    DefaultSliderView defaultSliderView = new DefaultSliderView(getContext());

                                    defaultSliderView
                                            .image(sliderImage)
                                            .setScaleType(BaseSliderView.ScaleType.Fit)
                                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                                @Override
                                                public void onSliderClick(BaseSliderView baseSliderView) {
                                                    // Click actions by bannerId. "web" opens bannerUrl,
                                                    // retrying with an http scheme prefix when no app
                                                    // accepts the bare value. "app" swaps in
                                                    // NewsFragment. "election_results" opens the detail
                                                    // screen. "play" opens the store listing for the
                                                    // package named in bannerUrl, first by the market
                                                    // scheme and then by the web store page. Any other
                                                    // id does nothing.
                                                    if (bannerId.equals("web")) {
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bannerUrl)));
                                                        } catch (ActivityNotFoundException e) {
                                                            e.printStackTrace();
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + bannerUrl)));
                                                        }
                                                    } else if (bannerId.equals("app")) {

                                                        loadFragment(new NewsFragment());

                                                    } else if (bannerId.equals("election_results")) {
                                                        {
                                                            Intent intent = new Intent(getContext(), ElectionResultDetailsActivity.class);
                                                            // The key is read from AnalyticsApplication at click
                                                            // time, so it reflects the latest
                                                            // ELECTION_RESULT_KEY snapshot, not the one current
                                                            // when the slide was built.
                                                            intent.putExtra("key", AnalyticsApplication.ELECTION_RESULT_KEY);
                                                            startActivity(intent);
                                                        }
                                                    } else if (bannerId.equals("play")) {
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bannerUrl)));
                                                        } catch (ActivityNotFoundException e) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + bannerUrl)));
                                                        }
                                                    }
                                                }
                                            });

                                    //add your extra information
                                    defaultSliderView.bundle(new Bundle());
                                    // Every slide gets the same BannerId extra. Click handling
                                    // uses the captured bannerId, not this bundle.
                                    defaultSliderView.getBundle().putString("BannerId", "");

                                    mSlider.addSlider(defaultSliderView);
                                    // This detaches the listener while handling the first child of
                                    // the first non-empty snapshot. The loop still finishes that
                                    // snapshot, so all its slides are added. Later Slider_Content
                                    // changes arrive only through the outer listener rerunning
                                    // setupSlider.
                                    reference1.removeEventListener(this);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Loads src as a Bitmap through Glide and, when it is ready, writes it into
                    // the app-private News_Star_App directory under the name id + ".jpg". The
                    // bytes are PNG, for which Android ignores the quality value 100. Errors are
                    // printed, not rethrown.
                    private void saveToInternalStorage(String id, String src) {
                        Glide.with(getContext())
                                .asBitmap()
                                .load(src)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        try {
                                            ContextWrapper cw = new ContextWrapper(getContext());
                                            // app-private directory
                                            File directory = cw.getDir("News_Star_App", Context.MODE_PRIVATE);
                                            File mypath = new File(directory, id + ".jpg");

                                            final String PATH = mypath.getPath();
                                            Log.i("PATH", PATH);
                                            FileOutputStream fos = null;
                                            try {
                                                // The stream is opened only after the path is built
                                                // and logged, and closed in the finally block
                                                // whether or not compress succeeds.
                                                fos = new FileOutputStream(mypath);
                                                // Use the compress method on the BitMap object to write image to the OutputStream
                                                resource.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                try {
                                                    fos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    // Returns the File for id + ".jpg" in the same private directory without
                    // checking that it exists. It returns null only if building the path throws.
                    private File loadImageFromStorage(String id) {
                        File file = null;
                        try {
                            ContextWrapper cw = new ContextWrapper(getContext());
                            // app-private directory
                            final File directory = cw.getDir("News_Star_App", Context.MODE_PRIVATE);
                            file = new File(directory, id + ".jpg");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return file;
                    }

                    // Builds the same path as loadImageFromStorage and answers with File.exists.
                    private boolean isFileExist(String id) {
                        File file = null;
                        try {
                            ContextWrapper cw = new ContextWrapper(getContext());
                            // app-private directory
                            final File directory = cw.getDir("News_Star_App", Context.MODE_PRIVATE);
                            file = new File(directory, id + ".jpg");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return file.exists();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                databaseListeners.put(sliderContentListener, reference1);

                // These presentation settings are reapplied on each setupSlider run.
                // setDuration(7000) advances the slides every 7000 ms while auto cycle is on.
                mSlider.setPresetTransformer(SliderLayout.Transformer.Default);
                mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                mSlider.setCustomAnimation(new DescriptionAnimation());
                mSlider.setDuration(7000);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }), reference);
    }


    /**
     * Listens on ELECTION_RESULT_LAYOUT. Each snapshot first copies the click action, key and app
     * package into AnalyticsApplication when those children exist; a missing child keeps the
     * previous value. It then shows the card only while ELECTION_RESULT_STATUS is exactly "on".
     * Showing the card also reloads the chosen result and its countdown, and hiding it leaves that
     * listener and timer running.
     */
    private void showElectionResult(View view) {
        RelativeLayout layout = view.findViewById(R.id.layoutElectionResult);
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtDesc = view.findViewById(R.id.txtDesc);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference("News_Star_App")
                .child("DashBoard")
                .child("Layout_Control")
                .child("ELECTION_RESULT_LAYOUT");
        reference.keepSynced(true);
        databaseListeners.put(reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                try {
                    if (snapshot.exists()) {
                        // The status is read before the globals are updated, but it is acted on
                        // only after them, so setupElectionResult sees the new key.
                        String electionResultStatus = snapshot.child("ELECTION_RESULT_STATUS").getValue(String.class);

                        if (snapshot.child("ELECTION_RESULT_CLICK_ACTION").exists()) {
                            AnalyticsApplication.ELECTION_RESULT_CLICK_ACTION = snapshot.child("ELECTION_RESULT_CLICK_ACTION").getValue(String.class);
                        }

                        if (snapshot.child("ELECTION_RESULT_KEY").exists()) {
                            AnalyticsApplication.ELECTION_RESULT_KEY = snapshot.child("ELECTION_RESULT_KEY").getValue(String.class);
                        }

                        if (snapshot.child("ELECTION_RESULT_APP_PACKAGE").exists()) {
                            AnalyticsApplication.ELECTION_RESULT_APP_PACKAGE = snapshot.child("ELECTION_RESULT_APP_PACKAGE").getValue(String.class);
                        }

                        String electionResultTitle = snapshot.child("ELECTION_RESULT_TITLE").getValue(String.class);
                        String electionResultDesc = snapshot.child("ELECTION_RESULT_DESC").getValue(String.class);
                        if (electionResultStatus != null) {
                            if (electionResultStatus.equals("on")) {
                                layout.setVisibility(View.VISIBLE);
                                txtTitle.setText(electionResultTitle);
                                txtDesc.setText(electionResultDesc);

                                // load the selected result and start its timer
                                setupElectionResult();
                            } else {
                                layout.setVisibility(View.GONE);
                            }
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                    } else {
                        layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Must run after the globals above are refreshed, because the result path is built
            // from AnalyticsApplication.ELECTION_RESULT_KEY as it is at this moment. It replaces
            // the listener of an earlier snapshot, and every change to that result restarts
            // setTimer.
            private void setupElectionResult() {
                // The result is looked up under electionResultsRef by the current key. Changing
                // the key remotely moves this listener to the new result on the next layout
                // snapshot.
                DatabaseReference reference = FirebaseDatabase.getInstance()
                        .getReference(AnalyticsApplication.electionResultsRef)
                        .child("Election_Results")
                        .child("Results_List")
                        .child(AnalyticsApplication.ELECTION_RESULT_KEY);
                reference.keepSynced(true);
                if (electionResultListener != null) {
                    databaseListeners.remove(electionResultListener).removeEventListener(electionResultListener);
                }
                electionResultListener = reference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Only a snapshot that maps to a non-null ElectionResult reaches setTimer,
                        // with its timer string and live-day count. A missing node leaves the
                        // current countdown untouched.
                        if (snapshot.exists()) {
                            try {
                                ElectionResult electionResult = snapshot.getValue(ElectionResult.class);
                                if (electionResult != null) {
                                    String timerDate = electionResult.getTimer();
                                    int liveDays = electionResult.getLiveDays();

                                    setTimer(timerDate, liveDays);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
                databaseListeners.put(electionResultListener, reference);
            }

            // Builds and starts the countdown for the selected result. The date string must match
            // "dd-MM-yyyy_HH:mm:ss" exactly, because lenient parsing is off. If it does not parse,
            // totalTime stays 0 and the timer is started with a total of 0 ms.
            public void setTimer(String date, int liveDays) {

                //Setup the Timer
                //... convert string to date and time
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss", Locale.ENGLISH);
                sdf.setLenient(false);

                long totalTime = 0;
                try {
                    // getTime gives the parsed moment as milliseconds since the epoch, in the
                    // device's default time zone. That value becomes the total passed to
                    // CountDownTimer, so millisUntilFinished starts near it and falls by the
                    // elapsed time.
                    totalTime = sdf.parse(date).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A one-element array, because the anonymous timer must change this launch
                // timestamp.
                final long[] startTime = {System.currentTimeMillis()}; //t is current timestamp in milli second

                //Start the timer, in place of an earlier one
                if (electionTimer != null) {
                    electionTimer.cancel();
                }
                // Ticks every 1000 ms. The view is updated only in onTick, never in onFinish.
                electionTimer = new CountDownTimer(totalTime, 1000) {

                    public void onTick(long millisUntilFinished) {

                        // Each tick lowers the launch time by 1 ms, which shifts the computed
                        // difference up by one millisecond per tick.
                        startTime[0] -= 1;

                        // millisUntilFinished minus the launch time approximates target time minus
                        // now. For a target 90 s ahead at launch, after 30 ticks (totalTime −
                        // 30000) − (start − 30) = 60030 ms, giving 60 seconds. Once the target
                        // passes, the value turns negative.
                        Long serverUptimeSeconds = (millisUntilFinished - startTime[0]) / 1000;

                        // Java division and remainder keep the sign of the dividend, so past the
                        // target every part is zero or negative. For −90061 s, days = −1, hours =
                        // −1 (from −3661), minutes = −1 (from −61) and seconds = −1.
                        String days = String.format(Locale.ENGLISH, "%d", serverUptimeSeconds / 86400);

                        String hours = String.format(Locale.ENGLISH, "%d", (serverUptimeSeconds % 86400) / 3600);

                        String minutes = String.format(Locale.ENGLISH, "%d", ((serverUptimeSeconds % 86400) % 3600) / 60);

                        String seconds = String.format(Locale.ENGLISH, "%d", ((serverUptimeSeconds % 86400) % 3600) % 60);

                        // The three views are looked up on every tick from the view passed to
                        // showElectionResult.
                        ImageView imgDone = view.findViewById(R.id.imgDone);
                        ImageView imgWait = view.findViewById(R.id.imgWait);
                        TextView textLive = view.findViewById(R.id.textLive);

                        //... for live result
                        if (Integer.parseInt(seconds) < 0) {
                            // The seconds part is negative once the target has passed, except on
                            // ticks where the difference is a whole number of minutes. For
                            // example, −120 s gives seconds 0, and the label state from the
                            // previous tick stays.
                            imgWait.setVisibility(View.GONE);
                            imgDone.setVisibility(View.GONE);
                            textLive.setVisibility(View.VISIBLE);
                        }

                        // Once more than liveDays whole days have passed since the target time, the
                        // done image replaces the live label.
                        if (Integer.parseInt(days) < -liveDays) {
                            // Worked case: with liveDays 2, days first reads −3 at 259200 s past
                            // the target, because truncation keeps it at −2 up to 259199 s.
                            textLive.setVisibility(View.GONE);
                            imgWait.setVisibility(View.GONE);
                            imgDone.setVisibility(View.VISIBLE);
                        }

                    }

                    public void onFinish() {
                        // Reached only when the whole total has counted down. Cancelling here only
                        // stops the finished timer.
                        this.cancel();


                    }
                }.start();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }), reference);

    }

    /**
     * Replaces the content of fragment_container without adding to the back stack, so Back does
     * not return to what was there. It returns false and does nothing when there is no fragment or
     * no host activity.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null && getActivity() != null) {

            //... switch fragment
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }


    /**
     * Fetches row one once. onPreExecute shows the progress bar, doInBackground fetches on a
     * worker thread, and onPostExecute, back on the main thread, hides the bar, parses the JSON
     * and installs a fresh HorizontalFeedAdapter built with latestType.
     */
    private void loadHorizontalFeedOne(final Context context, final String latestType) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbarFeedOne.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    progressbarFeedOne.setVisibility(View.GONE);
                    // Gson returns null for a null or empty body, which leads to the toast below.
                    // Malformed JSON throws JsonSyntaxException, which is only printed, leaving
                    // the bar hidden, the row empty and no auto scroll.
                    rssObjectFeedOne = new Gson().fromJson(s, RSSObject.class);
                    if (rssObjectFeedOne != null) {
                        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(rssObjectFeedOne, context, latestType);
                        recyclerViewFeedOne.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        //... send auto notification
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_ONE_STATUS,
                                        AnalyticsApplication.ANS_ONE_SENT_DATE,
                                        AnalyticsApplication.ANS_ONE_SCHEDULED_HOUR,
                                        rssObjectFeedOne, getContext(), "ANS_ONE");

                                DrawerMainActivity.sendAutoNotification(AnalyticsApplication.ANS_FIVE_STATUS,
                                        AnalyticsApplication.ANS_FIVE_SENT_DATE,
                                        AnalyticsApplication.ANS_FIVE_SCHEDULED_HOUR,
                                        rssObjectFeedOne, getContext(), "ANS_FIVE");
                            }
                        }, 1000);


                        // A "square" row steps 125 dp and any other type 300 dp. With the 12 dp
                        // added in the call below, that is 137 or 312 dp per step.
                        int dpToMove = latestType.equals("square") ? 125 : 300;
                        //... slow horizontal auto scroll

                        //...allow only if is enabled
                        if (Paper.book().read(Common.PAPER_HOME_FEED_ONE_SCROLL, true)) {
                            // Auto scroll starts only when the stored switch for this row is on,
                            // default on for row one.
                            setAutoScroll(dpToMove + 12, recyclerViewFeedOne, linearLayoutManagerFeedOne, feedOneHandler, "feedOne");
                        }
                    } else {
                        // Shown only for a null parse result. Nothing retries the fetch later.
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(String... strings) {
                String stream = null;
                // strings[0] is the full request URL given to execute: the API base, the row's RSS
                // address and the API key.
                String urlString = strings[0];
                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);
                return stream;
            }
        }.execute(RSS_TO_JSON_API + AnalyticsApplication.HOME_FEED_ONE_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    /**
     * Same flow as row one for row two, without the notification step. Auto scroll defaults to on.
     */
    private void loadHorizontalFeedTwo(final Context context, final String latestType) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbarFeedTwo.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    progressbarFeedTwo.setVisibility(View.GONE);
                    rssObjectFeedTwo = new Gson().fromJson(s, RSSObject.class);
                    if (rssObjectFeedTwo != null) {
                        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(rssObjectFeedTwo, context, latestType);
                        recyclerViewFeedTwo.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                        int dpToMove = latestType.equals("square") ? 125 : 300;
                        //... slow horizontal auto scroll

                        if (Paper.book().read(Common.PAPER_HOME_FEED_TWO_SCROLL, true)) {
                            setAutoScroll(dpToMove + 12, recyclerViewFeedTwo, linearLayoutManagerFeedTwo, feedTwoHandler, "feedTwo");
                        }
                    } else {
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(String... strings) {
                String stream = null;
                String urlString = strings[0];
                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);
                return stream;
            }
        }.execute(RSS_TO_JSON_API + AnalyticsApplication.HOME_FEED_TWO_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    
    /**
     * Same flow as row two for row three, but its auto scroll defaults to off when no choice is
     * stored.
     */
    private void loadHorizontalFeedThree(final Context context, final String latestType) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbarFeedThree.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    progressbarFeedThree.setVisibility(View.GONE);
                    rssObjectFeedThree = new Gson().fromJson(s, RSSObject.class);
                    if (rssObjectFeedThree != null) {
                        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(rssObjectFeedThree, context, latestType);
                        recyclerViewFeedThree.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                        int dpToMove = latestType.equals("square") ? 125 : 300;
                        //... slow horizontal auto scroll

                        if (Paper.book().read(Common.PAPER_HOME_FEED_THREE_SCROLL, false)) {
                            setAutoScroll(dpToMove + 12, recyclerViewFeedThree, linearLayoutManagerFeedThree, feedThreeHandler, "feedThree");
                        }
                    } else {
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(String... strings) {
                String stream = null;
                String urlString = strings[0];
                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);
                return stream;
            }
        }.execute(RSS_TO_JSON_API + AnalyticsApplication.HOME_FEED_THREE_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    
    /**
     * Same flow for row four, with auto scroll also defaulting to off.
     */
    private void loadHorizontalFeedFour(final Context context, final String latestType) {
        new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                progressbarFeedFour.setVisibility(View.VISIBLE);
            }

            @Override
            protected void onPostExecute(String s) {
                try {

                    progressbarFeedFour.setVisibility(View.GONE);
                    rssObjectFeedFour = new Gson().fromJson(s, RSSObject.class);
                    if (rssObjectFeedFour != null) {
                        HorizontalFeedAdapter adapter = new HorizontalFeedAdapter(rssObjectFeedFour, context, latestType);
                        recyclerViewFeedFour.setAdapter(adapter);
                        adapter.notifyDataSetChanged();


                        int dpToMove = latestType.equals("square") ? 125 : 300;
                        //... slow horizontal auto scroll

                        if (Paper.book().read(Common.PAPER_HOME_FEED_FOUR_SCROLL, false)) {
                            setAutoScroll(dpToMove + 12, recyclerViewFeedFour, linearLayoutManagerFeedFour, feedFourHandler, "feedFour");
                        }
                    } else {
                        Toast.makeText(context, "Can't retrieve feed at this time", Toast.LENGTH_LONG).show();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }


            @Override
            protected String doInBackground(String... strings) {
                String stream = null;
                String urlString = strings[0];
                HTTPDataHandler http = new HTTPDataHandler();
                stream = http.GetHTTPData(urlString);
                return stream;
            }
        }.execute(RSS_TO_JSON_API + AnalyticsApplication.HOME_FEED_FOUR_RSS_LINK + AnalyticsApplication.RSS_API_KEY);
    }

    

    /**
     * Drives one row. A self-reposting runnable steps the row right every DELAY ms, and a scroll
     * listener takes over at the end of the list. The listener clears the handler and schedules
     * one return to position 0, which restarts the step loop only if the row's isRunFeed flag,
     * chosen by runContext, is still true.
     */
    private void setAutoScroll(int dpToMove, final RecyclerView recyclerView, final LinearLayoutManager linearLayoutManager, final Handler mHandler, final String runContext) {
        // The stored interval is in seconds with a default of 5, so DELAY is 5000 ms by default.
        // It is read once per call, so a new setting applies only to loops started afterwards.
        final int scrollTime = Paper.book().read(Common.PAPER_FEED_SCROLL_TIME, 5) * 1000;
        final int dpToFinalMove = dpToMove;
        final int DELAY = scrollTime;

        final Runnable mScrollingRunnable = new Runnable() {
            @Override
            public void run() {

                // With no context, nothing scrolls, but the runnable still reposts itself below,
                // so the loop keeps running until onDestroyView clears this handler.
                if (getContext() != null) {
                    // The runnable handles the end itself too, by returning to position 0. Usually
                    // the scroll listener has already cleared the handler when the last item
                    // became fully visible.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {

                        recyclerView.smoothScrollToPosition(0);
                    } else {

                        // dp are converted to pixels with the screen density and then truncated to
                        // an int. For example, 312 dp on a density 2.0 screen is 624 px.
                        recyclerView.smoothScrollBy(
                                (int) (dpToFinalMove * getContext().getResources().getDisplayMetrics().density)

                                , 0);
                    }
                }

                // Reposting on every run keeps the loop alive even when nothing scrolled. Only
                // removeCallbacksAndMessages on this handler stops it.
                mHandler.postDelayed(this, DELAY);
            }
        };

        // The listener of an earlier call on this row goes, so one loop runs per row.
        recyclerView.clearOnScrollListeners();
        // onScrolled fires for automatic and manual scrolling alike, so a user swiping to the last
        // item also triggers the wait-and-return cycle.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When the last item is fully visible, the regular step and any earlier
                // return-to-start are cancelled and a single return-to-start is scheduled after
                // DELAY. That return, and the restart of the regular step, happen only while the
                // matching isRunFeed flag is true.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    //wait for scrollTime and then scroll all the way back to the left.
                    mHandler.removeCallbacksAndMessages(null);
                    // The return-to-start is posted DELAY ms later. If another scroll event
                    // reaches the end first, the handler is cleared again and only the newest
                    // return remains.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // runContext must be one of the four names used by the callers; any
                            // other value returns nowhere and never restarts the loop.
                            if (runContext.equals("feedOne")) {
                                //... run again if isRunFeed is true
                                if (isRunFeedOne) {
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(mScrollingRunnable, DELAY);
                                }
                            }else if (runContext.equals("feedTwo")) {
                                //... run again if isRunFeed is true
                                if (isRunFeedTwo) {
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(mScrollingRunnable, DELAY);
                                }
                            }else if (runContext.equals("feedThree")) {
                                //... run again if isRunFeed is true
                                if (isRunFeedThree) {
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(mScrollingRunnable, DELAY);
                                }
                            }else if (runContext.equals("feedFour")) {
                                //... run again if isRunFeed is true
                                if (isRunFeedFour) {
                                    recyclerView.smoothScrollToPosition(0);
                                    mHandler.postDelayed(mScrollingRunnable, DELAY);
                                }
                            }
                        }
                    }, DELAY); //delay in milliseconds
                }
            }
        });

        // The first step comes DELAY ms after this call, not immediately.
        mHandler.postDelayed(mScrollingRunnable, DELAY);
    }


    
    /**
     * Listens on ForceUpdater and toggles the update prompt. The prompt shows when ForceUpdate
     * differs from "2.2.2" and ForceUpdateStatus is "on"; any other combination hides it. A
     * snapshot with no ForceUpdate value leaves the prompt as it was.
     */
    private void showUpdateButton(FirebaseDatabase database, String refURL, View view) {

        FrameLayout updateAppLayout = view.findViewById(R.id.updateAppLayout);
        TextView updateText = view.findViewById(R.id.updateText);
        Button updateButton = view.findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens this app's own store listing by package name, falling back to the web
                    // store page when no app handles the market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
            }
        });

        // One-element arrays give the anonymous listener writable holders. UpdateLayoutText keeps
        // its default until a snapshot carries that child, and then keeps the last received text
        // across snapshots that lack it.
        final String[] ForceRequired = new String[1];
        final String[] ForceUpdateStatus = new String[1];

        final String[] UpdateLayoutText = {"New version is available"};

        DatabaseReference reference1 = database.getReference(refURL).child("News_Star_App")
                .child("ForceUpdater");
        reference1.keepSynced(true);
        databaseListeners.put(reference1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                ForceRequired[0] = snapshot.child("ForceRequired").getValue(String.class);
                ForceUpdateStatus[0] = snapshot.child("ForceUpdateStatus").getValue(String.class);

                if (snapshot.child("UpdateLayoutText").exists()) {
                    UpdateLayoutText[0] = snapshot.child("UpdateLayoutText").getValue(String.class);
                }

                String version = snapshot.child("ForceUpdate").getValue(String.class);

                if (version != null) {
                    try {
                        if (!TextUtils.equals("2.2.2", version) && !TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);
                        } else if (!TextUtils.equals("2.2.2", version) && TextUtils.equals(ForceRequired[0], "true") && TextUtils.equals(ForceUpdateStatus[0], "on")) {
                            // Both branches show the same layout with the same text, so
                            // ForceRequired does not change what this view does.
                            updateAppLayout.setVisibility(View.VISIBLE);
                            updateText.setText(UpdateLayoutText[0]);

                        } else {
                            updateAppLayout.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        }), reference1);

    }



    /**
     * Pairs with onStop, so the slides cycle only while the fragment is started.
     */
    @Override
    public void onResume() {

        super.onResume();
        // The slider is looked up again from getView, which must be non-null at this point.
        mSlider = getView().findViewById(R.id.slider);
        mSlider.startAutoCycle();
    }

    /**
     * Tears down everything tied to this view: the four scroll loops, every recorded database
     * listener and the countdown. The two listener fields are nulled after the map is cleared,
     * because setupSlider and setupElectionResult take the old listener's reference out of the
     * map. With a stale field, that lookup would find no entry on the next view.
     */
    @Override
    public void onDestroyView() {
        feedOneHandler.removeCallbacksAndMessages(null);
        feedTwoHandler.removeCallbacksAndMessages(null);
        feedThreeHandler.removeCallbacksAndMessages(null);
        feedFourHandler.removeCallbacksAndMessages(null);
        // Listeners are detached while iterating, and the map is cleared only after the loop,
        // since removing entries inside a keySet loop would throw ConcurrentModificationException.
        for (ValueEventListener listener : databaseListeners.keySet()) {
            databaseListeners.get(listener).removeEventListener(listener);
        }
        databaseListeners.clear();
        electionResultListener = null;
        sliderContentListener = null;
        // The timer holds the old view through onTick, so it is cancelled here along with the
        // listeners.
        if (electionTimer != null) {
            electionTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // To prevent a memory leak on rotation, make sure to call stopAutoCycle() on the slider before activity or fragment is destroyed
        mSlider.stopAutoCycle();
    }
}

/*
 * Shows newspaper entries from the Firebase Realtime Database node
 * News_Star_App/Content/Newspapers as a horizontal list, with an optional banner ad. onViewCreated
 * finds the views, builds FirebaseRecyclerOptions for News and a FirebaseAdapter over them,
 * attaches the adapter and starts listening. onStart and onStop then start and stop that
 * listening, which relies on onViewCreated having created the adapter first. The progress bar is
 * hidden on a fixed timer, not when data arrives. Static flags in AnalyticsApplication choose a
 * Facebook banner or rectangle, or else a Google medium rectangle that is attached only after it
 * loads.
 */
package com.ixrono;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrono.Adapter.FirebaseAdapter;
import com.ixrono.Model.News;

import java.util.Objects;

public class EpaperFragment extends Fragment {

    public int counter = 1;
    private Context mContext;
    public InterstitialAd mInterstitialAd;

    RecyclerView myRecycleView;
    AdView mAdView;
    ProgressBar progressBar;
    public AdRequest adRequest;
    FirebaseAdapter recyclerAdapter;
    FirebaseRecyclerOptions<News> recyclerOptions;
    public EpaperFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epaper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        progressBar = view.findViewById(R.id.mProgressBar);
        myRecycleView = view.findViewById(R.id.mRecycleView);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change, and the
        // horizontal LinearLayoutManager lays the entries out side by side.
        myRecycleView.setHasFixedSize(true);
        myRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));


        try {

            // Each direct child of News_Star_App/Content/Newspapers becomes one item, mapped to a
            // News object by the options built next.
            DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference("News_Star_App").child("Content").child("Newspapers");
            recyclerOptions = new FirebaseRecyclerOptions.Builder<News>().setQuery(databaseRef, News.class).build();
            recyclerAdapter = new FirebaseAdapter(recyclerOptions, getContext());
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while building the query or the adapter is reported with a long toast
            // rather than ending the method here.
            Toast.makeText(getContext(), "Can't retrieve content at this time", Toast.LENGTH_LONG).show();
        }
        recyclerAdapter = new FirebaseAdapter(recyclerOptions, getContext());
        myRecycleView.setAdapter(recyclerAdapter);

        recyclerAdapter.notifyDataSetChanged();
        // Listening attaches the database listener that fills the adapter; onStart, which follows
        // onViewCreated, calls startListening again.
        recyclerAdapter.startListening();

        // The bar disappears 5000 ms after the view is created, whatever the load state, so on a
        // slow connection the list can still be empty when it goes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
            }
        }, 5000);


        //Banner ADs
        try {
            if (AnalyticsApplication.IS_SHOW_ADS) {
                com.facebook.ads.AdView adView;

                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_HOME_BANNER.equals("facebook")) {

                    // A JFEED_BANNER_TYPE of "big" selects the 250-high rectangle placement
                    // FB_MAIN_RECTANGLE; any other value uses the 50-high banner FB_MAIN_BANNER.
                    if (AnalyticsApplication.JFEED_BANNER_TYPE.equals("big")) {
                        adView = new com.facebook.ads.AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
                    } else {
                        adView = new com.facebook.ads.AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
                    }
                    // Find the Ad Container
                    LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    // Add the ad view to the fragment layout
                    adContainer.addView(adView);

                    // Request an ad
                    adView.loadAd();
                    adContainer.setVisibility(View.VISIBLE);
                } else if ((AnalyticsApplication.MAIN_BANNER != null) && (TextUtils.equals(AnalyticsApplication.ADS_STATUS, "on"))) {
                    // The Google branch runs when Facebook is not chosen for both ADS_PREF and
                    // ADPREF_HOME_BANNER, MAIN_BANNER is set and ADS_STATUS is "on";
                    // TextUtils.equals returns false instead of throwing when ADS_STATUS is null.
                    if (getContext() != null) {
                        mAdView = new AdView(getContext());
                        mAdView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                        mAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                        adRequest = new AdRequest.Builder().build();
                        mAdView.loadAd(adRequest);


                        mAdView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {

                                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                                // onAdLoaded can fire again when the ad refreshes, and adding a
                                // view that already has a parent throws IllegalStateException, so
                                // the ad is attached only the first time.
                                if (mAdView.getParent() == null) {
                                    adContainer.addView(mAdView);
                                }

                            } // End of onAdLoaded()
                        });
                    }


                }

            }

        } catch (Exception e) {
            // Ad setup errors are only logged, so the list keeps working without a banner.
            e.printStackTrace();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        recyclerAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping pairs with onStart, so database updates reach the adapter only between onStart
        // and onStop.
        recyclerAdapter.stopListening();
    }
}

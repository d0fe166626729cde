/*
 * Builds the tabbed news screen. When the view is created it initialises Paper storage, reloads
 * the RSS API key and the stored news language, and reorders each category list held statically in
 * AnalyticsApplication. For each list it shuffles a language-specific number of leading entries
 * and keeps the rest in place. It then attaches a TabPageAdapter to the ViewPager and TabLayout,
 * opens NewsTabsSettingActivity from the settings icon, and adds a bottom banner ad chosen by
 * AnalyticsApplication flags. Because the lists are static and reassigned on every view creation,
 * their leading entries are reshuffled each time this view is rebuilt.
 */
package com.ixrono;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.ixrono.Common.Common;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Random;

public class NewsFragment extends Fragment {

    ImageView imgTabSetting;

    public static String previousFeed = "N/A";

    String language ;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (getContext() != null) {
            // Paper must be initialised with a context before Paper.book() is used; the stored key
            // falls back to the current RSS_API_KEY when nothing was saved.
            Paper.init(getContext());
            AnalyticsApplication.RSS_API_KEY = Paper.book().read(Common.PAPER_RSS_API, AnalyticsApplication.RSS_API_KEY);
            Paper.init(getContext());
            // The language falls back to "hi" when no choice has been stored.
            language = Paper.book().read(Common.PAPER_CURRENT_NEWS_LANGUAGE, "hi");
        }

        // Each category list must hold at least as many entries as its count here, because
        // shuffleFirstNElements reads that many by index; with a home list of 8 entries, the first
        // 5 are shuffled and the last 3 keep their order.
        if (language.equals("hi")) {
            AnalyticsApplication.homeRssArrayList = shuffleFirstNElements(AnalyticsApplication.homeRssArrayList, 5);
            AnalyticsApplication.nationalRssArrayList = shuffleFirstNElements(AnalyticsApplication.nationalRssArrayList, 4);
            AnalyticsApplication.worldRssArrayList = shuffleFirstNElements(AnalyticsApplication.worldRssArrayList, 4);
            AnalyticsApplication.technologyRssArrayList = shuffleFirstNElements(AnalyticsApplication.technologyRssArrayList, 5);
            AnalyticsApplication.businessRssArrayList = shuffleFirstNElements(AnalyticsApplication.businessRssArrayList, 6);
            AnalyticsApplication.healthRssArrayList = shuffleFirstNElements(AnalyticsApplication.healthRssArrayList, 6);
            AnalyticsApplication.bollywoodRssArrayList = shuffleFirstNElements(AnalyticsApplication.bollywoodRssArrayList, 6);
            AnalyticsApplication.sportsRssArrayList = shuffleFirstNElements(AnalyticsApplication.sportsRssArrayList, 3);
            AnalyticsApplication.careerRssArrayList = shuffleFirstNElements(AnalyticsApplication.careerRssArrayList, 5);

        }

        // For any language other than "hi" or "en", the lists keep their current order.
        if (language.equals("en")) {
            AnalyticsApplication.homeRssArrayList = shuffleFirstNElements(AnalyticsApplication.homeRssArrayList, 4);
            AnalyticsApplication.nationalRssArrayList = shuffleFirstNElements(AnalyticsApplication.nationalRssArrayList, 4);
            AnalyticsApplication.worldRssArrayList = shuffleFirstNElements(AnalyticsApplication.worldRssArrayList, 2);
            AnalyticsApplication.technologyRssArrayList = shuffleFirstNElements(AnalyticsApplication.technologyRssArrayList, 2);
            AnalyticsApplication.businessRssArrayList = shuffleFirstNElements(AnalyticsApplication.businessRssArrayList, 4);
            AnalyticsApplication.healthRssArrayList = shuffleFirstNElements(AnalyticsApplication.healthRssArrayList, 3);
            AnalyticsApplication.bollywoodRssArrayList = shuffleFirstNElements(AnalyticsApplication.bollywoodRssArrayList, 4);
            AnalyticsApplication.sportsRssArrayList = shuffleFirstNElements(AnalyticsApplication.sportsRssArrayList, 4);
            AnalyticsApplication.careerRssArrayList = shuffleFirstNElements(AnalyticsApplication.careerRssArrayList, 2);

        }


        imgTabSetting = view.findViewById(R.id.imgTabSetting);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        //Tabs Configuration
        try {

            // The child fragment manager makes the tab pages children of this fragment, so they
            // follow its lifecycle.
            TabPageAdapter tabPageAdapter = new TabPageAdapter(getChildFragmentManager());
            if (tabPageAdapter.getCount() > 1)
                tabPageAdapter.getCount();
            viewPager.setAdapter(tabPageAdapter);
            viewPager.setCurrentItem(0);
            // Two pages on each side of the current one are kept alive, so moving to a nearby tab
            // does not rebuild it.
            viewPager.setOffscreenPageLimit(2);
            // setupWithViewPager creates one tab per adapter page from the adapter's page titles
            // and keeps the selected tab and the visible page in step.
            tabLayout.setupWithViewPager(viewPager);


        } catch (Exception e) {
            e.printStackTrace();
        }

        imgTabSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewsTabsSettingActivity.class));
            }
        });

        //Banner ADs
        if (AnalyticsApplication.IS_SHOW_ADS) {
            // The Facebook bottom banner is used only when both ADS_PREF and ADPREF_BOTTOM_BANNER
            // are "facebook"; otherwise a Google banner is tried if MAIN_BANNER is set.
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_BOTTOM_BANNER.equals("facebook")) {
                AdView bottomAdView = new AdView(Objects.requireNonNull(getContext()), AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);

                LinearLayout adContainer = view.findViewById(R.id.banner_container_bottom);
                // Add the ad view to the fragment layout
                adContainer.addView(bottomAdView);

                // Request an ad
                bottomAdView.loadAd();
                // Here the container is shown right after the request, while the Google path below
                // shows it only once an ad has loaded.
                adContainer.setVisibility(View.VISIBLE);
            } else {
                if (AnalyticsApplication.MAIN_BANNER != null) {
                    com.google.android.gms.ads.AdView bottomAdView = new com.google.android.gms.ads.AdView(getContext());
                    bottomAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    bottomAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                    AdRequest adRequestBottom = new AdRequest.Builder().build();
                    bottomAdView.loadAd(adRequestBottom);
                    bottomAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            LinearLayout adContainer = view.findViewById(R.id.banner_container_bottom);

                            // A refreshed ad can call onAdLoaded again, and re-adding a view that
                            // has a parent throws IllegalStateException, so the view is added and
                            // the container shown only once.
                            if (bottomAdView.getParent() == null) {
                                adContainer.addView(bottomAdView);
                                adContainer.setVisibility(View.VISIBLE);
                            }

                        } // End of onAdLoaded()
                    });
                }
            }
        }
    }


    /**
     * Returns a new list whose first N entries are the input's first N in random order, followed
     * by the remaining entries in their original order; the input list itself is not changed. For
     * [a, b, c, d, e] and N = 2, the result is [a, b, c, d, e] or [b, a, c, d, e]. N = 0 gives a
     * plain copy, and N equal to the size shuffles the whole list. If N is larger than the size,
     * get throws IndexOutOfBoundsException.
     */
    private ArrayList<String> shuffleFirstNElements(ArrayList<String> stringArrayList, int N) {
        ArrayList<String> shufflingComplete = new ArrayList<>();
        ArrayList<String> partA = new ArrayList<>();
        ArrayList<String> partB = new ArrayList<>();
        //Get the Size of the given Array List
        int arrayListSize = stringArrayList.size() - 1;

        //Initialise Random
        Random random = new Random();

        //Start Shuffling the First N Elements
        partA.clear();

        //First N Elements are stored in partA
        for (int i = 0; i < N; i++) {
            partA.add(stringArrayList.get(i));
        }

        //Now Initialise another list to store all the elements after the first N elements
        partB.clear();

        //Remaining elements after the first N are stored in partB
        for (int i = N; i <= arrayListSize; i++) {
            // arrayListSize holds the last index, not the count, so the inclusive bound copies
            // every remaining element; when N equals the size this loop adds nothing.
            partB.add(stringArrayList.get(i));
        }

        //Shuffle the elements
        shuffleList(partA);

        //Store the shuffled elements in the result list
        shufflingComplete.clear();
        shufflingComplete.addAll(partA);

        //Now append the remaining elements after the shuffled ones
        shufflingComplete.addAll(shufflingComplete.size(), partB);

        return shufflingComplete;
    }//shuffleFirstNElements() ends

    private static void shuffleList(ArrayList<String> list) {
        // Collections.shuffle reorders the list in place, using its own default source of
        // randomness.
        Collections.shuffle(list);
    }
}

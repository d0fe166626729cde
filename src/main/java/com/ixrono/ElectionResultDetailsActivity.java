/*
 * Shows one election result read from the Realtime Database node named by the "key" intent extra:
 * its title, description, an optional countdown, a list of parties ordered by seats, and a running
 * seat total. Two persistent value listeners, one on the result node and one on its Result_Details
 * child, keep the header, timer and total current, while a FirebaseRecyclerAdapter drives the
 * list; onDestroy detaches all three. When Common.isAdminAccess is set, long-presses and the
 * options menu open dialogs that write edited fields or new parties back to the same nodes, and
 * the listeners then redisplay them. Banner, interstitial and rewarded ads from two networks are
 * picked by flags in AnalyticsApplication, with counters deciding when an interstitial comes
 * before opening a web page or on leaving the screen.
 */
package com.ixrono;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.ixrono.Adapter.ElectionDetailsAdapter;
import com.ixrono.Common.Common;
import com.ixrono.Model.ElectionDetails;
import com.ixrono.Model.ElectionResult;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Keeps the latest ElectionResult, the ad objects and the tap counter as instance state shared by
 * the database callbacks, click handlers and ad viewers below.
 */
public class ElectionResultDetailsActivity extends BaseActivity {
    /**
     * Rewarded video ad, reassigned by both blocks in onCreate, on each load failure and by
     * videoAdViewer, so it refers to the most recently requested one.
     */
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Adapter bound to the seats-ordered query; onCreate starts it listening and onDestroy stops
     * it.
     */
    ElectionDetailsAdapter eventAdapter;
    /**
     * Result_Details child of the current result, holding one ElectionDetails per party; the list,
     * both seat-total reads and addPartyDialog all use it.
     */
    DatabaseReference resultDetailsRef;
    /**
     * Null until the first result snapshot arrives; the seat total, every timer tick and most
     * click handlers read it.
     */
    private ElectionResult electionResult;
    /**
     * Kept so onDestroy can detach the two persistent listeners registered in onCreate.
     */
    ValueEventListener resultListener, resultDetailsListener;
    /**
     * The single running countdown; setTimer cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    CountDownTimer countDownTimer;
    FirebaseRecyclerOptions<ElectionDetails> recyclerOptions;
    TickerView txtViewDays, txtViewHours, txtViewMinutes, txtViewSecond;
    RecyclerView events_recycler_view;
    ProgressBar progressBar;
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Number of admobAdViewer calls since the last interstitial attempt; it starts at 1 and goes
     * back to 1 once it reaches MENU_TRANSITION_FREQUENCY.
     */
    public int counter = 1;
    LinearLayout timerLayout;
    TextView totalSeats, resultTitle, resultDesc;
    /**
     * Copied from the "totalSeats" intent extra; the total shown on screen comes from
     * electionResult instead.
     */
    private String Total_Seats;

    /**
     * Wires the header, listeners, list and ads. The result listener is registered first but uses
     * timerLayout and resultDetailsRef, so it depends on its callback being delivered later on the
     * main thread, after this method has assigned both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_election_result_details);

        resultTitle = findViewById(R.id.resultTitle);
        resultDesc = findViewById(R.id.resultDesc);
        totalSeats = findViewById(R.id.totalSeats);

        // Persistent listener on the result node named by the "key" intent extra; any change to
        // any field of that node delivers the whole node again.
        resultListener = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).
                child("Election_Results").child("Results_List").child(getIntent().getStringExtra("key"))
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            // Each snapshot replaces electionResult. Any later change to the node,
                            // including an admin edit from showEditDialog, runs this block again,
                            // reapplying title, description and timer.
                            electionResult = dataSnapshot.getValue(ElectionResult.class);
                            if (electionResult != null) {
                                resultTitle.setText(electionResult.getTitle());
                                resultDesc.setText(electionResult.getDesc());

                                // The timerStatus flag decides whether the countdown row shows;
                                // when it is off the row is only hidden, and a countdown started
                                // by an earlier snapshot is left running.
                                if (electionResult.isTimerStatus()) {
                                    setTimer(electionResult.getTimer());
                                    timerLayout.setVisibility(View.VISIBLE);
                                } else {
                                    timerLayout.setVisibility(View.GONE);
                                }

                                // Reads the seat total once more now that electionResult is set,
                                // because resultDetailsListener may have fired earlier while it
                                // was still null and thrown inside its own try.
                                resultDetailsRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        if (dataSnapshot.exists()) {
                                            try {
                                                // Sums getSeats() over every party and skips
                                                // children that map to null. For parties with 120,
                                                // 45 and 3 seats and a totalSeats of "272", the text
                                                // reads "Result: 168 / 272".
                                                int val = 0;
                                                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                                                    ElectionDetails electionDetails = ds.getValue(ElectionDetails.class);
                                                    if (electionDetails != null) {
                                                        val += electionDetails.getSeats();
                                                    }
                                                }
                                                totalSeats.setText("Result: " + val + " / " + electionResult.getTotalSeats());
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        try {
            // Loads the main rewarded video as soon as the screen opens; the ad-preference block
            // further down may replace it with the second rewarded unit.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(AnalyticsApplication.MAIN_REWARDED_VIDEO, adRequest);
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing this video forwards a back press to the activity returned by
                    // getParent().
                    ElectionResultDetailsActivity.super.getParent().onBackPressed();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {

                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // A failed load requests the same unit again at once with a new request.
                    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mRewardedVideoAd.loadAd(AnalyticsApplication.MAIN_REWARDED_VIDEO, adRequest);
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Each long-press handler returns true to consume the event, so an admin long-press opens
        // the edit dialog without also firing the plain click listener.
        resultTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (Common.isAdminAccess) {
                    // The type string is also the field name written under the result node, so it
                    // has to match the ElectionResult property read back by resultListener: title,
                    // desc, totalSeats or timer.
                    showEditDialog(resultTitle.getText().toString(), "title");
                }
                return true;
            }
        });

        // A plain tap by an admin opens SendNotificationActivity with every extra left blank.
        resultTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isAdminAccess) {
                    startActivity(new Intent(ElectionResultDetailsActivity.this, SendNotificationActivity.class)
                            .putExtra("msgTitle", "").putExtra("msgDesc", "")
                            .putExtra("image", "").putExtra("link", ""));
                }
            }
        });

        resultDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.isAdminAccess) {
                    // Prefills the notification with the texts on screen, passing the description
                    // as msgTitle and the title as msgDesc.
                    startActivity(new Intent(ElectionResultDetailsActivity.this, SendNotificationActivity.class)
                            .putExtra("msgTitle", resultDesc.getText().toString()).putExtra("msgDesc", resultTitle.getText().toString())
                            .putExtra("image", "").putExtra("link", ""));
                }
            }
        });

        resultDesc.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (Common.isAdminAccess) {
                    showEditDialog(resultDesc.getText().toString(), "desc");
                }
                return true;
            }
        });

        totalSeats.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (Common.isAdminAccess) {
                    // Passes the raw totalSeats string, so the dialog edits it and saves it as
                    // text.
                    showEditDialog(electionResult.getTotalSeats(), "totalSeats");
                }

                return true;
            }
        });

        Total_Seats = getIntent().getStringExtra("totalSeats");


        txtViewDays = findViewById(R.id.tickerViewDays);
        txtViewHours = findViewById(R.id.tickerViewHours);
        txtViewMinutes = findViewById(R.id.tickerViewMinutes);
        txtViewSecond = findViewById(R.id.tickerViewSecond);

        // Each TickerView animates only between characters of the digit list, and each change
        // takes 1000 ms to match the countdown's one-second tick.
        txtViewDays.setCharacterLists(TickerUtils.provideNumberList());
        txtViewHours.setCharacterLists(TickerUtils.provideNumberList());
        txtViewMinutes.setCharacterLists(TickerUtils.provideNumberList());
        txtViewSecond.setCharacterLists(TickerUtils.provideNumberList());

        txtViewDays.setAnimationDuration(1000L);
        txtViewHours.setAnimationDuration(1000L);
        txtViewMinutes.setAnimationDuration(1000L);
        txtViewSecond.setAnimationDuration(1000L);

        // Only the Wi-Fi and mobile network types are checked; if neither reports a connection, a
        // dialog offers to reload the screen.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected()) || (mNetwork != null && mNetwork.isConnected());
        if (!isConnected) {
            Context context = ElectionResultDetailsActivity.this;
            AlertDialog l_objAlertDialog = new AlertDialog.Builder(context).create();
            l_objAlertDialog.setTitle(getString(R.string.no_internet));
            l_objAlertDialog.setMessage(getString(R.string.no_internet_text));
            l_objAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.no_internet_button), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // Restarting with getIntent() keeps the same extras, including "key", so the
                    // reload opens the same result.
                    finish();
                    startActivity(getIntent());
                }
            });
            l_objAlertDialog.show();
        }

        timerLayout = findViewById(R.id.layoutTimer);
        // An admin long-press edits the raw timer string, and only when one exists. The saved text
        // must match setTimer's strict pattern, or the countdown gets a length of zero.
        timerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (Common.isAdminAccess) {
                    if (electionResult.getTimer() != null) {
                        showEditDialog(electionResult.getTimer(), "timer");
                    }
                }
                return true;
            }
        });


        progressBar = findViewById(R.id.progressBar);
        events_recycler_view = findViewById(R.id.myRecycleView);

        // With reverse layout and stack-from-end, item 0 sits at the bottom, so the ascending
        // orderByChild("seats") query puts the party with the most seats at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);

        events_recycler_view.setLayoutManager(linearLayoutManager);
        events_recycler_view.setNestedScrollingEnabled(false);

        try {
            // The same result node as resultListener plus Result_Details; the adapter's query, the
            // seat total and new parties all go through this reference.
            resultDetailsRef = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).child("Election_Results")
                    .child("Results_List").child(getIntent().getStringExtra("key")).child("Result_Details");
            // Firebase sorts ascending by the seats child, and entries that lack that child come
            // first.
            Query query = resultDetailsRef.orderByChild("seats");
            recyclerOptions = new FirebaseRecyclerOptions.Builder<ElectionDetails>()
                    .setQuery(query, ElectionDetails.class)
                    .build();
            eventAdapter = new ElectionDetailsAdapter(recyclerOptions, progressBar, ElectionResultDetailsActivity.this, "vertical", getIntent().getStringExtra("key"));
            events_recycler_view.setAdapter(eventAdapter);
            eventAdapter.notifyDataSetChanged();
            eventAdapter.startListening();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Recomputes the total on every change under Result_Details, such as a party added by
        // addPartyDialog. Before electionResult is set, the text update throws and the catch drops
        // it.
        resultDetailsListener = resultDetailsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    try {
                        int val = 0;
                        for (DataSnapshot ds : dataSnapshot.getChildren()) {
                            ElectionDetails electionDetails = ds.getValue(ElectionDetails.class);
                            if (electionDetails != null) {
                                val += electionDetails.getSeats();
                            }
                        }
                        totalSeats.setText("Result: " + val + " / " + electionResult.getTotalSeats());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // Uses a Facebook banner only when both the global preference and the bottom-banner
        // preference are "facebook"; otherwise it uses AdMob, and only if a banner unit is
        // configured.
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_BOTTOM_BANNER.equals("facebook")) {
            AdView adView = new AdView(this, AnalyticsApplication.FB_MAIN_BANNER, AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
            adContainer.setVisibility(View.VISIBLE);
        } else {
            if (AnalyticsApplication.MAIN_BANNER != null) {
                com.google.android.gms.ads.AdView bannerAdView = new com.google.android.gms.ads.AdView(this);
                bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAdView.setAdUnitId(AnalyticsApplication.MAIN_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAdView.loadAd(adRequest);
                bannerAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        LinearLayout adContainer = findViewById(R.id.banner_container);
                        // Adds the banner to the container only on its first load. A later
                        // onAdLoaded for the same view would otherwise call addView on a view that
                        // already has a parent, which throws.
                        if (bannerAdView.getParent() == null) {
                            adContainer.addView(bannerAdView);
                            adContainer.setVisibility(View.VISIBLE);
                        }
                    }

                });
            }
        }

        try {
            // Prepares the ads that facebookAdViewer and admobInterAdViewer show from onDestroy,
            // or the second-unit rewarded video when ADFORMAT_WEBVIEW is "video".
            if (AnalyticsApplication.IS_SHOW_ADS) {
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_WEBVIEW_BACKPRESS.equals("facebook")) {
                    interstitialAd = new InterstitialAd(this, AnalyticsApplication.FB_SECOND_INTERSTITIAL);
                    interstitialAd.loadAd();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error leads to a retry. The replacement ad gets no
                            // listener, so a second no-fill does not trigger another one.
                            if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                                interstitialAd = new InterstitialAd(ElectionResultDetailsActivity.this, AnalyticsApplication.FB_SECOND_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // In the video branch mInterstitialAd is not created here; its first
                    // assignment then comes from admobAdViewer.
                    if (AnalyticsApplication.ADFORMAT_WEBVIEW.equals("video")) {
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mRewardedVideoAd.loadAd(AnalyticsApplication.SECOND_REWARDED_VIDEO, adRequest);
                        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLoaded() {

                            }

                            @Override
                            public void onRewardedVideoAdOpened() {

                            }

                            @Override
                            public void onRewardedVideoStarted() {

                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                                // As with the main video, closing forwards a back press to
                                // getParent().
                                ElectionResultDetailsActivity.super.getParent().onBackPressed();
                            }

                            @Override
                            public void onRewarded(RewardItem rewardItem) {

                            }

                            @Override
                            public void onRewardedVideoAdLeftApplication() {

                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int i) {
                                // On failure, requests the second rewarded unit again.
                                mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
                                AdRequest adRequest = new AdRequest.Builder().build();
                                mRewardedVideoAd.loadAd(AnalyticsApplication.SECOND_REWARDED_VIDEO, adRequest);
                            }

                            @Override
                            public void onRewardedVideoCompleted() {

                            }
                        });
                    } else {
                        // Interstitial for the second unit, built with the application context and
                        // loaded right away.
                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
                        mInterstitialAd.setAdUnitId(AnalyticsApplication.SECOND_INTERSTITIAL);
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Non-admins get no menu items; returning true still creates the options menu, which is
        // then empty.
        if (Common.isAdminAccess) {
            getMenuInflater().inflate(R.menu.menu_election_details, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The admin check here repeats the one made when the menu is inflated.
        if (itemId == R.id.action_add_party) {
            if (Common.isAdminAccess) {
                addPartyDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds an admin dialog with party-name and seat fields and writes a new ElectionDetails
     * under Result_Details. The list and the seat total then refresh through their own listeners.
     */
    public void addPartyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ElectionResultDetailsActivity.this);
        LinearLayout linearLayout = new LinearLayout(ElectionResultDetailsActivity.this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(30, 20, 30, 20);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.setMargins(0, 0, 0, 30);

        EditText editTitle = new EditText(ElectionResultDetailsActivity.this);
        editTitle.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
        editTitle.setMaxLines(1);
        editTitle.setPadding(20, 20, 20, 20);
        editTitle.setLayoutParams(lp);
        editTitle.setHint("Enter Party Name");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editTitle.setBackground(getDrawable(R.drawable.edit_bg_black));
        }

        EditText editSeats = new EditText(ElectionResultDetailsActivity.this);
        // Number input without the signed flag accepts digits only, and the length filter allows
        // at most three, so seats range from 0 to 999 and Integer.parseInt below cannot overflow.
        editSeats.setInputType(InputType.TYPE_CLASS_NUMBER);
        editSeats.setMaxLines(1);
        editSeats.setPadding(20, 20, 20, 20);
        editSeats.setHint("Enter Seats");
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        editSeats.setFilters(FilterArray);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editSeats.setBackground(getDrawable(R.drawable.edit_bg_black));
        }


        linearLayout.addView(editTitle);
        linearLayout.addView(editSeats);

        builder.setMessage("Enter Party name and seats then click on Add Now");
        builder.setTitle("Add Party");
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);
        // Each setView replaces the one before, so only linearLayout is shown, and it already
        // holds both fields.
        builder.setView(editTitle);
        builder.setView(editSeats);
        builder.setView(linearLayout);
        builder.setPositiveButton("Add Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String partyName = editTitle.getText().toString().trim();
                String seats = editSeats.getText().toString().trim();

                // Empty input only shows a toast. The dialog has already closed on the button
                // press, so nothing is written and the admin has to open it again.
                if (partyName.isEmpty()) {
                    Toast.makeText(ElectionResultDetailsActivity.this, "Party Name is Empty.. Unable to add Party", Toast.LENGTH_LONG).show();
                } else if (seats.isEmpty()) {
                    Toast.makeText(ElectionResultDetailsActivity.this, "Seats are Empty.. Unable to add Party", Toast.LENGTH_LONG).show();
                } else {
                    // The current epoch millisecond, as text, serves as both the child key and the
                    // record's stored key.
                    String uniqueKey = String.valueOf(System.currentTimeMillis());
                    ElectionDetails electionDetails = new ElectionDetails();
                    electionDetails.setImage("no_image");
                    electionDetails.setKey(uniqueKey);
                    electionDetails.setTitle(partyName);
                    electionDetails.setSeats(Integer.parseInt(seats));
                    // setValue replaces whatever is at that key, and the success toast below
                    // appears without waiting for the write to finish.
                    resultDetailsRef.child(uniqueKey).setValue(electionDetails);
                    Toast.makeText(ElectionResultDetailsActivity.this, "Party Added", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Parses the target time in the device's default time zone and restarts a one-second countdown
     * toward it. Each tick fills the four tickers with the time left, which turns negative once
     * the target has passed, and switches the wait, live and done indicators.
     */
    public void setTimer(String timer) {
        //HH converts hour in 24 hours format (0-23), day calculation
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy_HH:mm:ss", Locale.ENGLISH);

        // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
        // over; a rejected string leaves timeLeftLong at 0.
        format.setLenient(false);

        long timeLeftLong = 0;
        try {
            timeLeftLong = format.parse(timer).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Held in a one-element array so the anonymous timer can change it.
        final long[] startTime = {System.currentTimeMillis()};

        // The parsed target time in epoch milliseconds is the countdown length, ticking once a
        // second. If parsing failed, timeLeftLong stays 0, and CountDownTimer finishes at once
        // without ticking. A timer from an earlier snapshot is stopped first.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeLeftLong, 1000) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished starts near the target's epoch time and drops by about 1000
                // each tick, while startTime drops by 1. Their difference therefore tracks target
                // minus now in milliseconds, plus one millisecond for each tick so far.
                startTime[0] = startTime[0] - 1;
                // Example: a target 2 days, 3 hours, 4 minutes and 5 seconds ahead gives 183845
                // seconds, shown as 2, 3, 4 and 5.
                Long seconds = (millisUntilFinished - startTime[0]) / 1000;

                // Java division and remainder keep the sign, so after the target each part is zero
                // or negative: 90 seconds past gives -90, shown as 0, 0, -1 and -30.
                String dayVal = String.format(Locale.ENGLISH, "%d",
                        seconds / 86400);

                txtViewDays.setText(dayVal);

                String hoursLeftVar = String.format(Locale.ENGLISH, "%d",

                        (seconds % 86400) / 3600);

                txtViewHours.setText(hoursLeftVar);


                String minuteLeftVar = String.format(Locale.ENGLISH, "%d",

                        ((seconds % 86400) % 3600) / 60);

                txtViewMinutes.setText(minuteLeftVar);


                String secondsLeftVar = String.format(Locale.ENGLISH, "%d",

                        ((seconds % 86400) % 3600) % 60);

                txtViewSecond.setText(secondsLeftVar);
                ImageView imgDone = findViewById(R.id.imgDone);
                ImageView imgWait = findViewById(R.id.imgWait);
                TextView textLive = findViewById(R.id.textLive);
                // A negative seconds part means the target has passed, so both images are hidden
                // and the live text is shown.
                if (Integer.parseInt(secondsLeftVar) < 0) {
                    imgWait.setVisibility(View.GONE);
                    imgDone.setVisibility(View.GONE);
                    textLive.setVisibility(View.VISIBLE);
                }

                // Whole days until or since the target, truncated toward zero. For example, 3 days
                // and 5 seconds past gives -3, which with getLiveDays() of 2 passes the check
                // below.
                int diff = Integer.parseInt(dayVal);

                // Once more than getLiveDays() whole days have passed since the target time, the
                // done image replaces the live text.
                if (diff < -electionResult.getLiveDays()) {
                    textLive.setVisibility(View.GONE);
                    imgWait.setVisibility(View.GONE);
                    imgDone.setVisibility(View.VISIBLE);
                }
            }

            // When parsing has failed, the zero-length timer lands here at once, leaving the
            // tickers untouched.
            public void onFinish() {
                cancel();
            }
        }.start();
    }

    /**
     * Admin-only single-field editor. It prefills the current value, and on Save it writes the
     * text under child(type) of the result node, which resultListener then redisplays.
     */
    public void showEditDialog(String title, String type) {

        if (Common.isAdminAccess) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ElectionResultDetailsActivity.this);
            LinearLayout linearLayout = new LinearLayout(ElectionResultDetailsActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(30, 20, 30, 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(0, 0, 0, 30);

            // Shows up to ten lines so longer descriptions stay readable while editing.
            final EditText editInfo = new EditText(ElectionResultDetailsActivity.this);
            editInfo.setText(title);
            editInfo.setMaxLines(10);
            editInfo.setPadding(20, 20, 20, 20);
            editInfo.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editInfo.setBackground(getDrawable(R.drawable.edit_bg_black));
            }
            linearLayout.addView(editInfo);


            builder.setMessage("Edit " + type + " and click on Save");
            builder.setTitle("Edit " + type);
            builder.setCancelable(false);
            // The next setView with linearLayout replaces this one, and editInfo is shown inside
            // that layout.
            builder.setView(editInfo);
            builder.setView(linearLayout);
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String info = editInfo.getText().toString();
                    // The value written is always a String, even for totalSeats and timer, and the
                    // toast appears without waiting for the write to finish.
                    FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).
                            child("Election_Results").child("Results_List").child(getIntent().getStringExtra("key")).
                            child(type).setValue(info);

                    Toast.makeText(ElectionResultDetailsActivity.this, "Info Updated", Toast.LENGTH_LONG).show();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Click handler shared by three buttons, told apart by view id; each opens a page whose
     * address comes from the loaded result. If electionResult is not yet set, the exception is
     * caught and the tap does nothing.
     */
    public void resultDetails(View view) {
        try {
            if (view.getId() == R.id.btnResultDetails) {
                // When detailsOnclick equals "news_flash", the details button opens
                // ResultsNewsFlashActivity; any other value opens detailsUrl in the web view.
                if (electionResult.getDetailsOnclick().equals("news_flash")) {
                    startActivity(new Intent(ElectionResultDetailsActivity.this, ResultsNewsFlashActivity.class));
                } else {
                    admobAdViewer(electionResult.getDetailsUrl());
                }
            } else if (view.getId() == R.id.btnPartywiseDetails) {
                admobAdViewer(electionResult.getPartywiseUrl());
            } else if (view.getId() == R.id.btnSeatwiseDetails) {
                admobAdViewer(electionResult.getSeatwiseUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens url in NewsWebView and shows an interstitial first on every
     * MENU_TRANSITION_FREQUENCY-th call. With a frequency of 3, counter goes from 1 to 2, then 2
     * to 3, and the third call finds 3, shows the ad if it has loaded and resets the counter to 1.
     */
    public void admobAdViewer(final String url) {
        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                // With a loaded ad the page opens only after the ad closes; otherwise it opens at
                // once. A null url opens nothing in either case.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (url != null) {
                                Intent intent = new Intent(ElectionResultDetailsActivity.this, NewsWebView.class);
                                intent.putExtra("url", url);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // This runs when the ad closes, after the end of this method has
                            // already replaced the field, so it loads whatever interstitial the
                            // field holds at that moment.
                            mInterstitialAd.loadAd(adRequest);
                        }
                    });
                } else {

                    if (url != null) {
                        Intent intent = new Intent(ElectionResultDetailsActivity.this, NewsWebView.class);
                        intent.putExtra("url", url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
                counter = 1;
            } else {
                counter = counter + 1;
                if (url != null) {
                    Intent intent = new Intent(ElectionResultDetailsActivity.this, NewsWebView.class);
                    intent.putExtra("url", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            // Every call ends by replacing the field with a fresh MAIN_INTERSTITIAL ad. After the
            // first tap, the interstitial that admobInterAdViewer shows from onDestroy is
            // therefore this unit, not the second unit set in onCreate.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }


    }

    /**
     * May first show the back-press interstitial when ads are on and ERESULT_BACKPRESS_AD_STATUS
     * is "on". It then detaches both value listeners, stops the adapter and cancels the countdown,
     * so database updates and ticks stop touching this activity's views.
     */
    @Override
    protected void onDestroy() {
        if (AnalyticsApplication.IS_SHOW_ADS) {
            if (AnalyticsApplication.ERESULT_BACKPRESS_AD_STATUS.equals("on")) {
                if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_WEBVIEW_BACKPRESS.equals("facebook")) {
                    facebookAdViewer(false);
                } else {
                    admobInterAdViewer(getApplicationContext(), false);
                }
            }
        }
        // Rebuilt from the same path as in onCreate, because the reference used there was not
        // kept.
        FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).child("Election_Results")
                .child("Results_List").child(getIntent().getStringExtra("key")).removeEventListener(resultListener);
        resultDetailsRef.removeEventListener(resultDetailsListener);
        eventAdapter.stopListening();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Shows the Facebook interstitial and finishes the activity, either at once or after the ad is
     * dismissed. With isAdCrossed the ad is tried right away; otherwise the app-wide
     * WEBVIEW_COUNTER decides. With BACKPRESS_VIDEO_FREQUENCY 3 and the counter at 1, the first
     * two calls raise it to 2 and then 3 and just finish, and the third shows the ad; dismissing
     * or clicking the ad resets it to 1.
     */
    public void facebookAdViewer(boolean isAdCrossed) {
        try {

            if (isAdCrossed) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AnalyticsApplication.WEBVIEW_COUNTER = 1;
                            finish();
                            if (interstitialAd != null) {
                                interstitialAd.destroy();
                            }
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            finish();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            AnalyticsApplication.WEBVIEW_COUNTER = 1;
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    finish();
                }
            } else {
                if (AnalyticsApplication.WEBVIEW_COUNTER >= AnalyticsApplication.BACKPRESS_VIDEO_FREQUENCY) {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                AnalyticsApplication.WEBVIEW_COUNTER = 1;
                                finish();
                                if (interstitialAd != null) {
                                    interstitialAd.destroy();
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                finish();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                AnalyticsApplication.WEBVIEW_COUNTER = 1;
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        // An ad that has not loaded leaves the counter at or above the threshold,
                        // so the next call tries to show it again.
                        finish();
                    }
                } else {
                    AnalyticsApplication.WEBVIEW_COUNTER = AnalyticsApplication.WEBVIEW_COUNTER + 1;
                    finish();
                }
            }

            // Whichever branch ran, a new ad for the second Facebook unit replaces the field and
            // starts loading.
            interstitialAd = new InterstitialAd(this, AnalyticsApplication.FB_SECOND_INTERSTITIAL);
            interstitialAd.loadAd();

        } catch (Exception ex) {
            // Any failure here still finishes the activity.
            finish();
        }
    }

    /**
     * AdMob counterpart of facebookAdViewer, with the same isAdCrossed and WEBVIEW_COUNTER rules.
     * Its replacement interstitial is built with the given context and the second interstitial
     * unit.
     */
    public void admobInterAdViewer(Context context, boolean isAdCrossed) {
        try {

            if (isAdCrossed) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AnalyticsApplication.WEBVIEW_COUNTER = 1;
                            finish();
                        }

                        @Override
                        public void onAdClicked() {
                            AnalyticsApplication.WEBVIEW_COUNTER = 1;
                            super.onAdClicked();
                        }
                    });
                } else {
                    finish();
                }
            } else {

                if (AnalyticsApplication.WEBVIEW_COUNTER >= AnalyticsApplication.BACKPRESS_VIDEO_FREQUENCY) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AnalyticsApplication.WEBVIEW_COUNTER = 1;
                                finish();
                            }

                            @Override
                            public void onAdClicked() {
                                AnalyticsApplication.WEBVIEW_COUNTER = 1;
                                super.onAdClicked();
                            }
                        });
                    } else {
                        finish();
                    }
                } else {
                    AnalyticsApplication.WEBVIEW_COUNTER = AnalyticsApplication.WEBVIEW_COUNTER + 1;
                    finish();
                }
            }
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.SECOND_INTERSTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            // Rebuilding the ad gets its own try, so a second failure is only logged.
            try {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                mInterstitialAd.setAdUnitId(AnalyticsApplication.SECOND_INTERSTITIAL);
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Shows the current rewarded video if it has loaded and finishes when the video closes;
     * otherwise it finishes at once. Either way, a main-unit rewarded video is then requested into
     * the field.
     */
    public void videoAdViewer() {
        try {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        finish();
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mRewardedVideoAd.loadAd(AnalyticsApplication.MAIN_REWARDED_VIDEO, adRequest);
                    }

                    @Override
                    public void onRewardedVideoCompleted() {

                    }
                });

            } else {
                finish();
            }
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(AnalyticsApplication.MAIN_REWARDED_VIDEO, adRequest);
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Share handler: builds a title from the result's title and a Play Store link for this
     * package, and uses an empty image address when the result has none.
     */
    public void shareNow(View view) {
        try {
            String imageLink = "";
            if (electionResult.getImage() != null) {
                imageLink = electionResult.getImage();
            }
            // A null electionResult throws here and is caught, so sharing before the data loads
            // does nothing.
            createLink(electionResult.getTitle() + " Live Election Result | Check Now", "http://play.google.com/store/apps/details?id=" + getPackageName(), imageLink);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a short Firebase Dynamic Link to url, with title, description and image preview
     * tags, then opens the system share sheet. The shared text carries the short link on success
     * and falls back to the plain store link on failure.
     */
    public void createLink(final String title, String url, String imageUrl) {
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix("https://share-links.example")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(getPackageName()).setMinimumVersion(11).build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(title)
                                .setImageUrl(Uri.parse(imageUrl))
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            String shareText = String.valueOf(shortLink);

                            // shareNewsWithLink is declared on this listener object, not on the
                            // activity.
                            shareNewsWithLink(title, shareText);


                            Uri flowchartLink = task.getResult().getPreviewLink();

                        } else {
                            shareNewsWithLink(title, null);
                        }

                    }

                    // Builds a text/plain ACTION_SEND intent: the title, a newline, then the short
                    // link when shareText is non-null or the store link otherwise. The subject is
                    // a fixed string, and the user picks the target app from a chooser.
                    public void shareNewsWithLink(String title, String shareText) {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = title + "\n" + "click here..  http://play.google.com/store/apps/details?id=" + getPackageName();
                        String shareLink = title + "\n" + shareText;
                        String shareSub = "Subject Here";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        if (shareText != null) {
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
                        } else {
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        }
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                });
    }
}

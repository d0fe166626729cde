/*
 * Shows a live list of news-flash entries read from a Firebase Realtime Database node and opens
 * each entry's link in NewsWebView. onCreate first checks for a Wi-Fi or mobile connection and
 * offers a restart if neither is up, then builds a FirebaseRecyclerAdapter over the node ordered
 * by key. The adapter receives data only between onStart and onStop, where listening is started
 * and stopped. A tap may first show the inherited interstitial ad and opens the page once that ad
 * closes, while a long press lets admins forward the entry to SendNotificationActivity.
 */
package com.ixrono;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.ixrono.Common.Common;
import com.ixrono.Model.News;
import com.squareup.picasso.Picasso;

public class ResultsNewsFlashActivity extends BaseActivity {
    private DatabaseReference mDatabase;
    private RecyclerView mPeopleRV;
    private FirebaseRecyclerAdapter<News, NewsViewHolder> mPeopleRVAdapter;
    private ProgressBar progressBar;
    public boolean handler1;
    public boolean handler2;
    public static String extraTitle = "";
    public static String extraUseIn = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_news_flash);
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeNetwork2 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device without one of the two radios has no network info for it.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnected()) || (activeNetwork2 != null && activeNetwork2.isConnected());

        // show() does not block, so the list below is still set up while the dialog is on screen.
        if (!isConnected) {
            AlertDialog alertDialog = new AlertDialog.Builder(ResultsNewsFlashActivity.this).create();

// Setting Dialog Title
            alertDialog.setTitle(getString(R.string.no_internet));

// Setting Dialog Message
            alertDialog.setMessage(getString(R.string.no_internet_text));


// Setting OK Button
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.no_internet_button), new DialogInterface.OnClickListener() {
                // Finishing and restarting with the same intent runs onCreate again, so the
                // connection check is repeated.
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    startActivity(getIntent());
                }
            });

// Showing Alert Message
            alertDialog.show();
        }
        mPeopleRV = findViewById(R.id.myRecycleView);
        // Entries live under the root named by electionResultsRef, at
        // Election_Results/Results_News_Flash; keepSynced keeps the local copy of that node
        // updated.
        mDatabase = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).child("Election_Results").child("Results_News_Flash");
        mDatabase.keepSynced(true);
        // Rows appear in ascending key order.
        Query personsQuery = mDatabase.orderByKey();
        mPeopleRV.hasFixedSize();
        mPeopleRV.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        mPeopleRV.setLayoutManager(manager);

        FirebaseRecyclerOptions<News> personsOptions = new FirebaseRecyclerOptions.Builder<News>()
                .setQuery(personsQuery, News.class)
                .build();
        // The adapter calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it
        // from the News at that position; new listeners are attached on every bind, replacing
        // those left from the item the row showed before.
        mPeopleRVAdapter = new FirebaseRecyclerAdapter<News, NewsViewHolder>(personsOptions) {
            @Override
            protected void onBindViewHolder(NewsViewHolder holder, final int position, final News model) {
                holder.setTitle(model.getTitle());
                holder.setImage(model.getImage());

                //   News clicklistener for item
                holder.mView.setOnLongClickListener( new View.OnLongClickListener(){

                    @Override
                    public boolean onLongClick(View v){
                        // Non-admins get no action, but the press is still consumed.
                        if (Common.isAdminAccess) {
                            startActivity(new Intent(ResultsNewsFlashActivity.this, SendNotificationActivity.class)
                                    .putExtra("msgTitle", model.getTitle())
                                    .putExtra("msgDesc", model.getDesc())
                                    .putExtra("image", "")
                                    .putExtra("link", ""));
                        }
                        // Returning true consumes the long press, so the tap listener below does
                        // not also fire.
                        return true;
                    }

                });
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = model.getUrl();
                        // Any exception from the ad calls lands in the catch, which opens the page
                        // directly, so a failing ad does not stop the link from being tried.
                        try {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                // When the user closes the ad, the page opens and a fresh ad is
                                // requested so that a later tap can show one.
                                mInterstitialAd.setAdListener(new AdListener() {

                                    public void onAdClosed() {
                                        startActivity(new Intent(getApplicationContext(), NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    }
                                });
                            } else {
                                startActivity(new Intent(getApplicationContext(), NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } catch (Exception e) {
                            startActivity(new Intent(getApplicationContext(), NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                });
            }

            @Override
            public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View v = inflater.inflate(R.layout.layout_feed_item, parent, false);
                return new NewsViewHolder(v);
            }
        };
        mPeopleRV.setAdapter(mPeopleRVAdapter);
        mPeopleRV.invalidate();
        progressBar = findViewById(R.id.newspro);
        progressBar.setVisibility(ProgressBar.VISIBLE);
        mPeopleRVAdapter.notifyDataSetChanged();
        // The spinner is hidden after a fixed 5000 ms, whether or not any rows have arrived by
        // then.
        handler2 = new Handler().postDelayed(new Runnable() {
            public void run() {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }, 5000);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreate, so the adapter already exists here; rows only update while
        // the screen is started.
        mPeopleRVAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPeopleRVAdapter.stopListening();
    }

    /**
     * The holder is an inner, non-static class so that setImage can reach the activity's
     * application context; mView is the whole row and also receives the click listeners.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        View mView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
        }

        public void setTitle(String title) {
            TextView txt_title = mView.findViewById(R.id.txtTitle);
            txt_title.setText(title);
        }

        /**
         * Picasso fetches the image from the URL off the main thread and sets it into the row's
         * image view when it is ready.
         */
        public void setImage(String imageURL) {
            ImageView img_photo = mView.findViewById(R.id.imgFeedPhoto);
            Picasso.with(getApplicationContext())
                    .load(imageURL)
                    .into(img_photo);
        }
    }
}

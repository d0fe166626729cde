/*
 * Shows each party's title, seat count and image from a Firebase query in a RecyclerView, and lets
 * admins change seat counts or delete a party under the Result_Details node of the election named
 * by key. onCreateViewHolder builds resultDetailsRef and creates and loads the two interstitial
 * ads, and the handlers set in onBindViewHolder read these shared fields later. Admin edits go
 * through counter, a transaction that adds or takes one and then schedules a full rebind, or
 * through showEditDialog, which overwrites the value. For other users a row tap may show an
 * interstitial, depending on string flags in AnalyticsApplication. adViewer sends a URL to one of
 * two viewers, which show an ad on every MENU_TRANSITION_FREQUENCY-th call before opening
 * NewsWebView.
 */
package com.ixrono.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.ItemClickListener;
import com.ixrono.Model.ElectionDetails;
import com.ixrono.NewsWebView;
import com.ixrono.R;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class ElectionDetailsAdapter extends FirebaseRecyclerAdapter<ElectionDetails, ElectionDetailsAdapter.FirebaseViewHolder> {

    /**
     * Counts calls to the two ad viewers. It starts at 1 and goes back to 1 on the call where it
     * equals MENU_TRANSITION_FREQUENCY. With a frequency of 3, calls one and two open the page at
     * once and raise it to 2 and then 3, and call three tries the ad and resets it, so every third
     * call tries an ad.
     */
    public int counter = 1;
    /**
     * Child name under Results_List. onCreateViewHolder uses it to build resultDetailsRef.
     */
    public String key = "";
    /**
     * Compared only with "vertical". The constructor always overwrites this default.
     */
    String layout = "vertical";
    /**
     * Assigned in onCreateViewHolder, so it is set before any bind handler can read it. Each new
     * holder reassigns it to the same path while key is unchanged.
     */
    DatabaseReference resultDetailsRef;
    ProgressBar progressBar;
    boolean isFinish = false;
    /**
     * Shared by every row. Holder creation, the viewers and the dismiss, click and error-1001
     * callbacks each replace it with a freshly loading instance.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Used for ads, dialogs, Picasso and startActivity. Every startActivity here adds
     * FLAG_ACTIVITY_NEW_TASK, so a non-Activity context can launch NewsWebView.
     */
    private Context context;

    public ElectionDetailsAdapter(FirebaseRecyclerOptions<ElectionDetails> options,
                                  ProgressBar progressBar,
                                  Context context,
                                  String layout,
                                  String key) {
        super(options);
        this.context = context;
        this.progressBar = progressBar;
        this.layout = layout;
        this.key = key;
    }

    /**
     * Adds one to the integer at databaseReference when countType is "+", and takes one away for
     * any other countType. Firebase retries doTransaction on contention, so two admins tapping at
     * once both count. For example, 5 with "+" becomes 6, and 0 with "-" becomes -1, since there
     * is no lower bound.
     */
    public void counter(final DatabaseReference databaseReference, final String countType, final int position) {
        databaseReference.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A null value passes through with nothing written, so a missing node stays
                // missing rather than becoming 1 or -1.
                if (mutableData.getValue() != null) {
                    try {
                        // getValue throws DatabaseException when the stored value cannot be read
                        // as an Integer. The catch then leaves the data untouched, and the success
                        // below commits it unchanged.
                        int currentValue = mutableData.getValue(Integer.class);
                        if (countType.equals("+")) {
                            currentValue++;
                        } else {
                            currentValue--;
                        }
                        mutableData.setValue(currentValue);
                    } catch (DatabaseException e) {
                        e.printStackTrace();
                    }
                }
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
                // One read after the transaction schedules one refresh.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        try {
                            // A Handler built with no looper argument posts to the current
                            // thread's looper, and Firebase delivers callbacks on the main thread.
                            // One second later notifyDataSetChanged rebinds every row.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            }, 1000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
    }

    @Override
    public FirebaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rebuilt for each holder from the root reference in
        // AnalyticsApplication.electionResultsRef, giving
        // Election_Results/Results_List/<key>/Result_Details.
        resultDetailsRef = FirebaseDatabase.getInstance().getReference(AnalyticsApplication.electionResultsRef).child("Election_Results").child("Results_List").child(key).child("Result_Details");

        View view;
        if (layout.equals("vertical")) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_election_details_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_election_details_item, parent, false);
        }
        try {
            // The Google interstitial is created only when MAIN_INTERSTITIAL is non-null.
            // Otherwise mInterstitialAd keeps whatever an earlier holder left, or null if no
            // earlier holder set it.
            if (AnalyticsApplication.MAIN_INTERSTITIAL != null) {
                mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
                mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
                if (!mInterstitialAd.isLoaded()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsApplication.loadInterstitialAds(context);
        return new FirebaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final FirebaseViewHolder holder, final int position, ElectionDetails model) {
        holder.partyTitle.setText(model.getTitle());
        // partySeats is a TickerView, so a new count rolls from the old digits to the new ones
        // rather than jumping.
        holder.partySeats.setText(String.valueOf(model.getSeats()));

        // The placeholder shows until Picasso has loaded the image into partyImage.
        Picasso.with(context).load(model.getImage())
                .placeholder(R.drawable.ic_launcher_web)
                .into(holder.partyImage);

        if (Common.isAdminAccess) {
            holder.partyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now, not at bind time: parties above it may have come or
                    // gone since. getRef turns it into that party's database key.
                    counter(resultDetailsRef.child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey())).child("seats"), "-", holder.getAdapterPosition());
                }
            });

            // A tap on the seat count adds one, mirroring the image tap that takes one away.
            holder.partySeats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    counter(resultDetailsRef.child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey())).child("seats"), "+", holder.getAdapterPosition());
                }
            });

            // A long press opens the overwrite dialog, prefilled with the seat count from the bind
            // that set this listener. Returning true marks the long press as handled, so the tap
            // handler (the increment) does not also fire.
            holder.partySeats.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        showEditDialog(resultDetailsRef.child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey())).child("seats"), model.getSeats(), "seats");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });

            // Opens a delete confirmation for the whole party node. The admin flag is checked
            // again at press time.
            holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (Common.isAdminAccess) {
                        // requireNonNull throws NullPointerException here if the party's title is
                        // null or the ref has no key.
                        deleteDialog(resultDetailsRef.child(Objects.requireNonNull(getRef(holder.getAdapterPosition()).getKey())), Objects.requireNonNull(getItem(holder.getAdapterPosition()).getTitle()));
                    }
                    return true;
                }
            });
        }

        // For non-admins a tap only tries an ad, and only when ERESULT_CLICK_AD_STATUS is "on". If
        // the chosen ad is not loaded yet, the tap does nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Common.isAdminAccess) {
                    if (AnalyticsApplication.ERESULT_CLICK_AD_STATUS.equals("on")) {
                        // The Facebook ad is used only when both ADS_PREF and ADPREF_FEED_CLICK
                        // are "facebook". Any other pair falls to the Google interstitial.
                        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                // The listener is attached after show(). Dismissal, a click or
                                // error code 1001 replaces the field with a new loading ad for the
                                // next tap. Any other error leaves the shown instance in place.
                                interstitialAd.setAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                        interstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        if (adError.getErrorCode() == 1001) {
                                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                            interstitialAd.loadAd();
                                        }
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                        interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                        interstitialAd.loadAd();
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }
                                });
                            }
                        } else {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                // After the ad is closed, the same Google instance loads a new ad
                                // for the next tap.
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Not cancelable, so the admin must choose Confirm or Cancel. Confirm removes the party's
     * whole node, and FirebaseRecyclerAdapter then drops the row.
     */
    private void deleteDialog(final DatabaseReference key, String title) {
        new AlertDialog.Builder(context)
                .setTitle("Delete " + title)
                .setMessage("Confirm Delete " + title)
                .setCancelable(false)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        key.removeValue();
                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })

                .create()
                .show();
    }

    /**
     * Overwrites the value at dataRef with the typed number, for admins only. TYPE_CLASS_NUMBER
     * without the signed flag allows digits only. An empty field or a value above
     * Integer.MAX_VALUE writes nothing and shows an error toast.
     */
    public void showEditDialog(final DatabaseReference dataRef, final int seats, String title) {
        if (Common.isAdminAccess) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            // set the custom layout
            final LinearLayout commentlayout = new LinearLayout(context);
            commentlayout.setOrientation(LinearLayout.VERTICAL);
            commentlayout.setPadding(30, 20, 30, 20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, 0, 30);
            final EditText editInfo = new EditText(context);
            // Prefills the current count as text, for example 12 becomes "12".
            editInfo.setText(seats + "");
            editInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
            editInfo.setMaxLines(3);
            editInfo.setPadding(20, 20, 20, 20);
            editInfo.setLayoutParams(params);
            // Context.getDrawable exists only from API 21. Older devices keep the EditText's
            // default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editInfo.setBackground(context.getDrawable(R.drawable.edit_bg_black));
            }
            commentlayout.addView(editInfo);
            builder.setMessage("Edit " + title + " and click on Save");
            builder.setTitle("Edit " + title);
            builder.setCancelable(false);
            builder.setView(editInfo);
            // Only the last setView takes effect, so the EditText is shown inside commentlayout
            // with its padding.
            builder.setView(commentlayout);
            // add Save and Cancel buttons
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    String edit = editInfo.getText().toString();
                    try {
                        // setValue only starts the write, so "Info Updated" appears before the
                        // server confirms it.
                        dataRef.setValue(Integer.parseInt(edit));
                        Toast.makeText(context, "Info Updated", Toast.LENGTH_LONG).show();
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "Seats are not a number.. Unable to update", Toast.LENGTH_LONG).show();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // create and show the alert dialog
            builder.show();
        }
    }

    /**
     * Uses the same Facebook-or-Google rule as the row tap to choose the viewer for the URL.
     */
    public void adViewer(String url) {
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
            facebookAdViewer(url);
        } else {
            admobAdViewer(url);
        }
    }

    public void admobAdViewer(final String url) {
        try {
            // On the counted call, the ad is shown if it is loaded. NewsWebView opens after the ad
            // is closed, or at once when no ad is ready.
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // The field gets a fresh loading ad after every call, even right after show(). The
            // onAdClosed reload therefore runs on whichever instance the field holds at that time.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // Any exception in the block above still ends with a new, loading Google interstitial
            // in the field.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Uses the same counter rule as admobAdViewer. On the counted call with a loaded ad,
     * NewsWebView opens only from onInterstitialDismissed.
     */
    public void facebookAdViewer(final String url) {
        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (adError.getErrorCode() == 1001) {
                                interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // No Facebook ad is ready, so the page opens at once and a new ad starts
                    // loading.
                    interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Replaces the Facebook ad after every call, even the one that just showed it.
            interstitialAd = new InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception e) {
            // Unlike the Google path, an exception here is only printed, and no new ad is built.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * A public name for the number of parties now in the list.
     */
    public int getTotalItems() {
        return getItemCount();
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        progressBar.setVisibility(View.GONE);
    }

    /**
     * itemClickListener must be set through setItemClickListener before onClick runs. onClick
     * passes the current adapter position and false to it.
     */
    public class FirebaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView partyImage;
        public TextView partyTitle;
        public TickerView partySeats;
        private ItemClickListener itemClickListener;
        View mView;

        @Override
        public void onClick(View view) {
            itemClickListener.onclick(view, getAdapterPosition(), false);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;

        }

        public FirebaseViewHolder(View itemView) {
            super(itemView);

            mView = itemView;
            partyTitle = itemView.findViewById(R.id.partyTitle);
            partyImage = itemView.findViewById(R.id.partyImage);
            partySeats = itemView.findViewById(R.id.partySeats);
            // The number list lets the TickerView animate digit by digit. The animation takes 0 ms
            // for admins, so each tap shows at once, and 1000 ms for others. The admin flag is
            // read when the holder is created.
            partySeats.setCharacterLists(TickerUtils.provideNumberList());
            if (Common.isAdminAccess) {
                partySeats.setAnimationDuration(0);
            } else {
                partySeats.setAnimationDuration(1000);
            }
        }
    }
}

/*
 * Binds News records from a Firebase query into grid cells that show a title and an image, and
 * routes taps and long presses on them. A tap hands the item's URL to
 * AnalyticsApplication.adViewer with MENU_TRANSITION_FREQUENCY. A long press opens
 * SendNotificationActivity, prefilled from the item, only when Common.isAdminAccess is set. The
 * instance methods adViewer, admobAdViewer and facebookAdViewer share the counter and the two
 * interstitial fields: the call on which counter equals MENU_TRANSITION_FREQUENCY tries to show an
 * interstitial before NewsWebView opens, other calls open it at once, and each call then reloads
 * an interstitial for the next time.
 */
package com.ixrono.Adapter;

import static com.ixrono.AnalyticsApplication.ADPREF_FEED_CLICK;
import static com.ixrono.AnalyticsApplication.ADS_PREF;
import static com.ixrono.AnalyticsApplication.FB_MAIN_INTERSTITIAL;
import static com.ixrono.AnalyticsApplication.MAIN_INTERSTITIAL;
import static com.ixrono.AnalyticsApplication.MENU_TRANSITION_FREQUENCY;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.ItemClickListener;
import com.ixrono.Model.News;
import com.ixrono.NewsWebView;
import com.ixrono.R;
import com.ixrono.SendNotificationActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FirebaseAdapter extends FirebaseRecyclerAdapter<News, FirebaseAdapter.FirebaseViewHolder> {
    private News model;
    private Context context;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    public InterstitialAd interstitialAd;
    /**
     * Counts calls since the last interstitial attempt and is reset to 1 after each attempt. With
     * MENU_TRANSITION_FREQUENCY of 3, the first two calls see 1 and 2 and open the page directly,
     * and the third attempts an ad.
     */
    public int counter = 1;
    FirebaseRecyclerAdapter<News, FirebaseViewHolder> recyclerAdapter;

    public FirebaseAdapter(@NonNull FirebaseRecyclerOptions<News> options, Context context) {
        super(options);
        this.context = context;
    }


    @NonNull
    @Override
    public FirebaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grid_cell, parent, false);
        // Runs once per inflated view holder, not once per bind, so recycled cells do not trigger
        // another load.
        AnalyticsApplication.loadInterstitialAds(context);
        return new FirebaseViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull FirebaseViewHolder holder, int position, @NonNull final News model) {
        holder.txtTitle.setText(model.getTitle());
        // Picasso loads asynchronously into the ImageView, and a new request for a recycled holder
        // targets the same view.
        Picasso.with(context).load(model.getImage()).into(holder.imgFeedPhoto);
        // A fresh listener is set on every bind so that it captures the model now shown in the
        // holder, not the one the holder was first bound to.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                AnalyticsApplication.adViewer(model.getUrl(), MENU_TRANSITION_FREQUENCY, context);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (Common.isAdminAccess) {

                    // The English locale keeps the digits ASCII whatever the device locale is. The
                    // date is appended directly after the title with no separator.
                    String time = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(Calendar.getInstance().getTime());
                    context.startActivity(new Intent(context, SendNotificationActivity.class)
                            .putExtra("msgTitle", "\u092f\u0939\u093e\u0901 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930 \u092a\u095d\u0947\u0902 \u0906\u091c \u0915\u0947 \u0924\u093e\u091c\u093e \u0905\u0959\u092c\u093e\u0930")
                            .putExtra("msgDesc", model.getTitle() + time)
                            .putExtra("image", model.getImage())
                            .putExtra("link", model.getUrl()));
                    return true;
                }
                // Both branches return true, so the long press is always consumed and the holder's
                // onClick does not also fire.
                return true;
            }
        });
    }

    public void shareNews(String title) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The body is the title, a newline, a line naming the app from R.string.app_name, and a
        // Play Store link built from this package name.
        String shareBody = title + ("\nfull news here in " + context.getString(R.string.app_name) + " App\n http://play.google.com/store/apps/details?id=" + context.getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    public void adViewer(String url) {
        // The Facebook path runs only when both preferences equal "facebook". Any other
        // combination falls to AdMob.
        if (ADS_PREF.equals("facebook") && ADPREF_FEED_CLICK.equals("facebook")) {
            facebookAdViewer(url);
        } else {
            admobAdViewer(url);
        }
    }

    public void admobAdViewer(final String url) {
        try {
            // This is an exact equality check, so the reset below keeps counter cycling from 1 up
            // to the frequency.
            if (counter == MENU_TRANSITION_FREQUENCY) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The page opens from onAdClosed, so with an ad shown NewsWebView appears only
                    // after the user dismisses it.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // FLAG_ACTIVITY_NEW_TASK is added because context may not be an
                            // Activity.
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    // If no ad is loaded yet, the page opens immediately, but counter still
                    // resets, so the next attempt waits a full cycle.
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                counter = 1;
            } else {
                counter = counter + 1;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Whatever branch ran, the field is replaced with a new instance and its load starts,
            // so a later triggering call can find a loaded ad.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            // Any exception thrown above, from the ad check or from startActivity, still ends in a
            // fresh instance being loaded. counter keeps whatever value it had when the exception
            // was thrown.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(MAIN_INTERSTITIAL);
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    public void facebookAdViewer(final String url) {
        try {
            if (counter == MENU_TRANSITION_FREQUENCY) {
                // This mirrors the AdMob path, using the Facebook SDK's isAdLoaded and its
                // listener callbacks.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error triggers a reload. Other errors leave the
                            // current instance in place.
                            if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                                interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad also starts loading a replacement.
                            interstitialAd = new InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    // When no ad is loaded, the page opens at once and a new instance is created
                    // here. The shared step after the if replaces it with another.
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                counter = 1;
            } else {
                counter = counter + 1;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            interstitialAd = new com.facebook.ads.InterstitialAd(context, FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception ex) {
            // Unlike the AdMob path, a failure here is only printed and no reload is started.
            ex.printStackTrace();
        }
    }

    /**
     * Holds the cell's title and image views and forwards plain taps to whatever ItemClickListener
     * was last set by onBindViewHolder.
     */
    public class FirebaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtTitle;
        public ImageView imgFeedPhoto;
        private ItemClickListener itemClickListener;

        public FirebaseViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.post_title);
            imgFeedPhoto = itemView.findViewById(R.id.post_image);
            itemView.setOnClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // isLongClick is always false here, because long presses are handled by the separate
            // listener set in onBindViewHolder. This relies on setItemClickListener having run,
            // which every bind does.
            itemClickListener.onclick(v, getAdapterPosition(), false);
        }
    }


}

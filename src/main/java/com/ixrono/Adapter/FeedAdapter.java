/*
 * Binds a parsed RSS feed to a RecyclerView, holding news items and banner AdViews together in one
 * list, and handles opening, sharing and ad display for each story. The constructor copies the
 * feed's items into recyclerViewItems and, unless both feed ad preferences are "facebook", lets
 * AnalyticsApplication insert and load banner ads in that same list. getItemViewType marks a slot
 * as an ad by position modulo FEED_BANNER_FREQUENCY, and onBindViewHolder casts the list entry to
 * Item or AdView to match, so the list contents and that rule must agree. Share buttons capture
 * the card as a JPEG and send it through a share intent, or build a Firebase short dynamic link.
 * The adapter's adViewer methods use the shared counter field to show an AdMob or Facebook
 * interstitial once counter reaches DETAILS_TRANSITION_FREQUENCY, then open the link in
 * NewsWebView.
 */
package com.ixrono.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.ItemClickListener;
import com.ixrono.Model.Item;
import com.ixrono.Model.RSSObject;
import com.ixrono.NewsWebView;
import com.ixrono.R;
import com.ixrono.SendNotificationActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Two different view types
    private static final int FEED_ITEM_VIEW_TYPE = 0;
    /**
     * Returned by getItemViewType for ad slots; onCreateViewHolder builds an AdViewHolder for any
     * type other than FEED_ITEM_VIEW_TYPE.
     */
    private static final int ADMOB_BANNER_AD_VIEW_TYPE = 1;

    /**
     * May be null, in which case addRssObject adds no news items and the list holds only what the
     * ad helpers put in.
     */
    private RSSObject rssObject;
    /**
     * Used to start activities, load images and build ads; createLink casts it to Activity, so it
     * must be an Activity when direct-link sharing is on.
     */
    private Context context;

    // Put all Admob ads and feed's news in a List to be shown in RecyclerView
    private final List<Object> recyclerViewItems = new  ArrayList<>();

    // Admob interstial ads
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    // facebook interstial ads
    public com.facebook.ads.InterstitialAd interstitialAd;
    // A counter which keep track on user reading feed details to show interstial ad according to admin setting
    public int counter=1;

    /**
     * addRssObject runs first so the list already holds the feed items when addBannerAds and
     * loadBannerAds work on it.
     */
    public FeedAdapter(RSSObject rssObject, Context context) {
        this.rssObject = rssObject;
        this.context = context;
        addRssObject();
        // Load banner ads to be shown at regular position with news
        if (!AnalyticsApplication.ADS_PREF.equals("facebook") || !AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
            // Ads are added unless ADS_PREF and ADPREF_FEED_BANNER are both "facebook", the same
            // test getItemViewType uses to treat every slot as a feed item; a null context skips
            // ads and leaves only news.
            if (context != null) {
                AnalyticsApplication.addBannerAds(recyclerViewItems, context);
                loadBannerAds();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // Load interstitial ads to be shown while viewing more details
        AnalyticsApplication.loadInterstitialAds(context);
        // Check and inflate view type
        if (i == R.layout.layout_adview_item)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_adview_item,viewGroup,false);
        else
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feed_item,viewGroup,false);

        // i is the view type from getItemViewType; the view chosen above is replaced here, so only
        // this branch decides the holder and layout.
        if (i == FEED_ITEM_VIEW_TYPE) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_feed_item,viewGroup,false);
            return new FeedViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_adview_item,viewGroup,false);
            return new AdViewHolder(view);
        }
    }

    /**
     * Branches on getItemViewType(i), not on the holder's class, so recyclerViewItems must hold an
     * Item at every feed slot and an AdView at every ad slot, or the casts below throw
     * ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder feedViewHolder, int i) {
        // Check viewHolder type
        if (getItemViewType(i) == FEED_ITEM_VIEW_TYPE) {
            final FeedViewHolder holder = (FeedViewHolder) feedViewHolder;
            final Item feedItem = (Item) recyclerViewItems.get(i);
            // Function to set feed views and make share functionality of the news
            try {
                holder.txtTitle.setText(feedItem.getTitle());
                holder.txtPubDate.setText(feedItem.getPubDate());
                String str = feedItem.getDescription();
                String[] arr = str.split(">");
                holder.txtDesc.setText(feedItem.getTitle());
                // Load feed image into image preview
                if (feedItem.getThumbnail() != null && !feedItem.getThumbnail().isEmpty()) {
                    // Picasso loads asynchronously and shows ic_launcher_web until the image
                    // arrives or fails.
                    Picasso.with(this.context).load(feedItem.getThumbnail())
                            .placeholder(R.drawable.ic_launcher_web).into(holder.imgFeedPhoto);
                } else {
                    // Without a thumbnail a random entry of AnalyticsApplication.images is picked
                    // on each bind, e.g. nextInt(5) yields 0 to 4 for five images, so a rebound
                    // item may show a different picture.
                    Random rand = new Random();
                    Picasso.with(this.context).load(AnalyticsApplication.images[rand.nextInt(AnalyticsApplication.images.length)])
                            .placeholder(R.drawable.ic_launcher_web).into(holder.imgFeedPhoto);
                }
                // Share button to share a dynamic link or a screenshot through share panel
                holder.btnShareNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The watermark is shown only around the capture, so getScreenshot, which
                        // reads the drawing cache during this click, includes the logo, and it is
                        // hidden again before the handler returns.
                        holder.logoWatermark.setVisibility(View.VISIBLE);
                        // "on" builds a short link asynchronously and shares it as text, so
                        // nothing is captured in that branch; any other value shares a screenshot
                        // of feedFrame.
                        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
                            createLink(feedItem.getTitle(), feedItem.getLink(), feedItem.getThumbnail());
                        } else {
                            shareScreenshotNews(feedItem.getTitle(), getScreenshot(holder.feedFrame));
                        }
                        holder.logoWatermark.setVisibility(View.GONE);
                    }
                });
                // Share button to make screenshot and share through share panel
                holder.btnScreenshot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.logoWatermark.setVisibility(View.VISIBLE);
                        shareScreenshotNews(feedItem.getTitle(), getScreenshot(holder.feedFrame));
                        holder.logoWatermark.setVisibility(View.GONE);
                    }
                });
                // Button to share news through whatsapp
                holder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.logoWatermark.setVisibility(View.VISIBLE);
                        // Same capture as the screenshot button, but sent to the com.whatsapp
                        // package directly instead of through a chooser.
                        shareOnWhatsapp(feedItem.getTitle(),getScreenshot(holder.feedFrame));
                        holder.logoWatermark.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                // A failure here is only printed; views set before it keep their new values and
                // the rest keep whatever the recycled holder showed.
                e.printStackTrace();
            }
            // Function to view details of the news and admin functionality to send it as notification to user
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onclick(View view, int position, boolean isLongClick) {
                    // A tap goes through AnalyticsApplication.adViewer with the item's link and
                    // the transition frequency; a long press is handled below.
                    if (!isLongClick) {
                        // Open news details through the ad viewer
                        AnalyticsApplication.adViewer(feedItem.getLink(), AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY, context);
                    } else {
                        // option to admin, to send it as notification to user
                        if (Common.isAdminAccess) {
                            // Only admins get SendNotificationActivity, prefilled with the item's
                            // title, thumbnail and link; for others the long press does nothing
                            // but is still consumed by onLongClick.
                            context.startActivity(new Intent(context, SendNotificationActivity.class)
                                    .putExtra("msgTitle", feedItem.getTitle())
                                    .putExtra("msgDesc", feedItem.getTitle())
                                    .putExtra("image", feedItem.getThumbnail())
                                    .putExtra("link", feedItem.getLink())
                            );
                        }
                    }
                }
            });

        } else {
            try {
                // Load banner ad into cardView ad's viewHolder
                final AdViewHolder adViewHolder = (AdViewHolder) feedViewHolder;
                AdView adView = (AdView) recyclerViewItems.get(i);
                ViewGroup adCardView = (ViewGroup) adViewHolder.itemView;
                // An AdView can have only one parent, and a recycled ad card may still hold an
                // earlier ad, so the card is emptied and the ad detached from any previous card
                // before addView, which would otherwise throw IllegalStateException.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        /*
              The banner ad will be shown at every position where
              position % AnalyticsApplication.FEED_BANNER_FREQUENCY == 0,
              so the first banner ad is shown at the beginning of the RecyclerView.
              When facebook is set for feed banners, only feed items are used.
              */
        if (position % AnalyticsApplication.FEED_BANNER_FREQUENCY == 0) {
            // With FEED_BANNER_FREQUENCY 8, positions 0, 8, 16 are ad slots and 1 to 7 feed slots;
            // the frequency must be positive, as 0 throws ArithmeticException. When both
            // preferences are "facebook" no AdMob banners were added, so every slot is read as an
            // Item.
            if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_BANNER.equals("facebook")) {
                return FEED_ITEM_VIEW_TYPE;
            } else {
                return ADMOB_BANNER_AD_VIEW_TYPE;
            }
        } else {
            return FEED_ITEM_VIEW_TYPE;
        }

    }

    @Override
    public int getItemCount() {
        // Counts news items and ad entries together, since both live in recyclerViewItems.
        return recyclerViewItems.size();
    }
    /**
     * The {@link FeedViewHolder} class.
     * Provides a reference to each view in the data set.
     * Describes an item view and metadata about its place within the RecyclerView.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnLongClickListener{
        public TextView txtTitle, txtPubDate,txtDesc;
        ImageView imgFeedPhoto,btnReadFull;
        LinearLayout btnScreenshot,btnShareNews,btnWhatsapp;
        /**
         * feedFrame is the area captured for sharing; logoWatermark is shown only while that
         * capture is taken.
         */
        View feedCard,feedFrame,logoWatermark;
        /**
         * Set by onBindViewHolder on each bind; onClick and onLongClick dereference it, so the
         * holder must be bound before it can be clicked.
         */
        private ItemClickListener itemClickListener;

        public FeedViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtPubDate = view.findViewById(R.id.txtPubDate);
            txtDesc = view.findViewById(R.id.txtDesc);
            imgFeedPhoto = view.findViewById(R.id.imgFeedPhoto);
            btnShareNews = view.findViewById(R.id.btnShareNews);
            btnReadFull = view.findViewById(R.id.btnReadFull);
            btnScreenshot = view.findViewById(R.id.btnScreenshot);
            btnWhatsapp = view.findViewById(R.id.btnWhatsapp);
            feedCard = view.findViewById(R.id.feedCard);
            feedFrame = view.findViewById(R.id.feedFrame);
            logoWatermark = view.findViewById(R.id.logoWatermark);
            // The whole item view routes taps and long presses to itemClickListener.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }
        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during layout changes; the
            // listener set in onBindViewHolder uses its captured item instead.
            itemClickListener.onclick(view,getAdapterPosition(),false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onclick(view,getAdapterPosition(),true);
            // Returning true consumes the long press so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Generates the ad views shown in the RecyclerView.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the card container; onBindViewHolder puts the matching AdView into it on each
         * bind.
         */
        AdViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Takes the Facebook path only when ADS_PREF and ADPREF_FEED_CLICK are both "facebook";
     * position indexes recyclerViewItems and must hold an Item.
     */
    public void adViewer(int position){
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
            facebookAdViewer(position);
        } else{
            admobAdViewer(position);
        }

    }
    /**
     * Below the threshold the page opens and counter rises by one; at or above it a loaded
     * interstitial is shown and the page opens when it closes, or opens at once if none is loaded.
     * With frequency 3 and counter starting at 1, clicks 1 and 2 open directly (counter becomes 2,
     * then 3) and click 3 and later try the ad, since counter is not reset here.
     */
    public void admobAdViewer(int position) {
        // Read before the try so the listener created below can use it after the ad closes.
        String link =((Item) recyclerViewItems.get(position)).getLink();
        try {
            if (counter >= AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    // The listener is attached after show(); onAdClosed opens the page and
                    // requests the next ad on the same object.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not
                            // an Activity.
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // After each click the field gets a new interstitial for MAIN_INTERSTITIAL that starts
            // loading, ready for the next threshold check.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            // Any exception here, including a null mInterstitialAd before one has been created,
            // ends with a new ad being created and loaded the same way.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    /**
     * Same threshold rule as admobAdViewer, but counter returns to 1 whenever the threshold is
     * reached: with frequency 3, click 3 tries the ad and resets, clicks 4 and 5 raise counter to
     * 2 and 3, and click 6 tries again, so the ad is attempted every third click.
     */
    public void facebookAdViewer(int position) {
        String link =((Item) recyclerViewItems.get(position)).getLink();
        try {
            if (counter >= AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY) {
                // isAdLoaded is false while a request is still loading, in which case the page
                // opens without an ad.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Only a no-fill error triggers a new request; other errors leave the
                            // field unchanged.
                            if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
                                interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad also replaces the field with a new, loading ad.
                            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    // Without a loaded ad the page opens immediately and a new request starts.
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                counter=1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Every call ends by replacing interstitialAd with a new loading instance; callbacks
            // of the ad already shown may replace it again when they fire.
            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }
    /**
     * Sends the screenshot and a text straight to the com.whatsapp package; if it isn't installed,
     * startActivity throws ActivityNotFoundException, which is caught and shown as a toast.
     */
    public void shareOnWhatsapp(String title, File screenShotFile) {

        // getScreenshot returns null when the capture or the file write fails.
        if (screenShotFile == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.fromFile(screenShotFile);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            screenshotUri = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", screenShotFile);
        }
        try {
            Intent shareIntent = new Intent(Intent.ACTION_MAIN);
            shareIntent.setAction(Intent.ACTION_SEND);

            shareIntent.setType("image/*");
            shareIntent.setPackage("com.whatsapp");
            // The app name is wrapped in single quotes for use inside the message text.
            String appName = "'" + context.getString(R.string.app_name) + "'";
            String shareMessage = "";
            // "on" appends this package's Play Store details link; "search" appends a store search
            // URL with spaces turned into '+', e.g. an app name "Daily News" gives q=Daily+News;
            // "store" appends the bare store URL; any other value adds no URL.
            if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
                shareMessage = title + "\nfull news here..  " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
                shareMessage = title + "\n\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                        "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                        "Download " + appName + " app now from Google Play Store" + "\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ", "+");
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
                shareMessage = title + "\n\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                        "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                        "Download " + appName + " app now from Google Play Store" + "\n\nhttps://play.google.com/store/";
            } else {
                shareMessage = title + "\n\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                        "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                        "Download " + appName + " app now from Google Play Store";
            }
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            shareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

            shareIntent.putExtra("jid", "91" + "XXXXXXXXXX" + "@s.whatsapp.net");
            // Lets the receiving app read the content Uri without holding its own storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    // Screenshot of the view and share it news through share panel
    public void shareScreenshotNews(String title, File screenShotFile) {
        // getScreenshot returns null when the file could not be created, so nothing is shared and
        // a toast explains why.
        if (screenShotFile == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri screenshotUri = Uri.fromFile(screenShotFile);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            screenshotUri = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", screenShotFile);
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");

        // Add data to the intent, the receiving app will decide
        String appName =  "'" + context.getString(R.string.app_name) + "'";
        String shareMessage = "";
        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
            shareMessage = title + "\nfull news here..  " + "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
            shareMessage = title + "\n\n" +
                    "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+appName+" \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                    "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 "+appName+" \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                    "Download "+appName+" app now from Google Play Store"+"\n\nhttps://play.google.com/store/search?q="+context.getString(R.string.app_name).replace(" ","+");
        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
            shareMessage = title + "\n\n" +
                    "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+appName+" \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                    "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 "+appName+" \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                    "Download "+appName+" app now from Google Play Store"+"\n\nhttps://play.google.com/store/";
        } else {
            shareMessage = title + "\n\n" +
                    "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+appName+" \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. " +
                    "\u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 "+appName+" \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\n" +
                    "Download "+appName+" app now from Google Play Store";
        }
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        share.putExtra(Intent.EXTRA_TEXT, shareMessage);
        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(share, "Share via"));
    }
    /**
     * Returns null when the capture or file creation fails before a file exists; a failure while
     * writing is printed and the file is still returned. createTempFile adds a random part between
     * prefix and ".jpg", so quick repeated clicks in the same millisecond do not collide.
     */
    private File getScreenshot(View v) {
        String timenow = String.valueOf(System.currentTimeMillis());
        String fileName = "News_Star_App_" + timenow;
        File imageFile = null;
        try {
            // create bitmap screen capture
            v.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, so the bitmap stays valid after the cache is disabled
            // and released on the next line.
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File storage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            try {
                imageFile = File.createTempFile(/* prefix */ fileName,  /* suffix */ ".jpg", /* directory */ storage);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (imageFile != null) {
                FileOutputStream fout = new FileOutputStream(imageFile);
                // Quality 100 keeps the JPEG at its largest size and least compression loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.flush();
                fout.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imageFile;
    }
    /**
     * Saves a capture to the root of external storage under a name built from the app name with
     * spaces replaced by '_', e.g. "Daily News" gives Daily_News_App_<millis>.jpg, then opens it.
     */
    private void takeScreenshot(View view) {
        String timenow = String.valueOf(System.currentTimeMillis());

        String appName = context.getString(R.string.app_name).replace(" ", "_");
        String fileName = appName + "_App_" + timenow;
        try {
            // image path on external storage
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + fileName + ".jpg";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();

            // Called only after the stream is flushed and closed so the viewer reads a complete
            // image.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    /**
     * Builds the short link asynchronously; the listener is registered against context as an
     * Activity, so it is removed when that Activity stops, and a failed task still shares, through
     * the fallback text in shareNewsWithLink.
     */
    public void createLink(String title, String link,String imageUrl){
        String appPackage = context.getPackageName().substring(4);
        //In this method we are creating a dynamic link and we will share that link to other user
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://"+appPackage+".page.link")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .setMinimumVersion(12)
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(title)
                                .setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.EMPTY)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity)context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // On success the short link is shared as text; on failure null is passed
                        // so shareNewsWithLink falls back to the Play Store text.
                        if(task.isSuccessful()){
                            //Short link created & we have got a link to share here
                            Uri shortLink = task.getResult().getShortLink();
                            shareNewsWithLink(title,String.valueOf(shortLink));

                            Uri flowchartLink = task.getResult().getPreviewLink();
                        }else {
                            shareNewsWithLink(title,null);
                        }
                    }
                });

    }


    /**
     * With a link the text is the title followed by that link; with null it is the title followed
     * by this app's Play Store details URL.
     */
    public void shareNewsWithLink(String title, String link){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareMessage= title + "\nfull news here..  "+"http://play.google.com/store/apps/details?id="+context.getPackageName();
        String smallShareMessage= title +"\n"+link;
        share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        if(link != null){
            share.putExtra(Intent.EXTRA_TEXT, smallShareMessage);
        }else {
            share.putExtra(Intent.EXTRA_TEXT,shareMessage);
        }

        context.startActivity(Intent.createChooser(share,"Share via"));
    }





    /**
     * Add RSS objects into recyclerViewItems List.
     *
     */
    public void addRssObject(){
        // Items are appended in feed order; calling this again appends the same items a second
        // time.
        if (rssObject !=null){
            recyclerViewItems.addAll(rssObject.getItems());
        }
    }
    /**
     * Load banner ads into recyclerViewItems.
     *
     */
    public void loadBannerAds(){
        // Delegates to AnalyticsApplication.loadBannerAd on the same list that holds the ad
        // entries; the constructor calls it right after addBannerAds has worked on that list.
        AnalyticsApplication.loadBannerAd(recyclerViewItems, 0);
    }


    /**
     * Only the Facebook interstitial is released here; a null field, as before any
     * facebookAdViewer call, is skipped.
     */
    public void onDestroy() {
        if (interstitialAd != null)
            interstitialAd.destroy();
    }
}

/*
 * Binds a list of RSS feed items into RecyclerView cards, using one of two card layouts chosen by
 * a mode string, and loads each item's thumbnail (or a random fallback image) with Picasso. A tap
 * hands the item link to AnalyticsApplication.adViewer. A long press opens
 * SendNotificationActivity filled in with the item, but only when Common.isAdminAccess is set. The
 * share button either builds a Firebase short dynamic link and shares it as text, or saves the
 * card as a JPEG in the public Pictures directory and shares that image with a caption picked by
 * AnalyticsApplication.SHARE_DIRECT_LINK. The AdMob and Facebook interstitial helpers share one
 * counter, so an ad is shown once every MENU_TRANSITION_FREQUENCY item opens before NewsWebView
 * starts.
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.ItemClickListener;
import com.ixrono.Model.RSSObject;
import com.ixrono.NewsWebView;
import com.ixrono.R;
import com.ixrono.Remote.IFCMNotificationWithDataService;
import com.ixrono.SendNotificationActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * Keeps a reference to the whole RSS object, not a copy of its item list, so getItemCount and
 * every bind read rssObject.getItems() as it is at that moment, and the positions the holders pass
 * back index straight into that list.
 */
public class HorizontalFeedAdapter extends RecyclerView.Adapter<HorizontalFeedAdapter.FeedViewHolder> {

    private RSSObject rssObject;
    private Context context;
    /**
     * Layout mode: "square" inflates the newsflash card and "horizontal" the horizontal card. The
     * constructor always overwrites this default.
     */
    String useIn = "horizontal";
    /**
     * Nothing in this class creates this AdMob interstitial before admobAdViewer first runs. Both
     * the normal path and the catch of that method replace it with a new instance that is already
     * loading.
     */
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Counts item opens since the last ad slot. Both viewer methods show an ad when it equals
     * MENU_TRANSITION_FREQUENCY and reset it to 1; otherwise they increment it. With a frequency
     * of 3: open 1 makes it 2, open 2 makes it 3, and open 3 takes the ad branch and resets it.
     */
    public int counter = 1;
    /**
     * Facebook interstitial used by facebookAdViewer. Like the AdMob field, it is first created
     * inside that method rather than in the constructor.
     */
    public com.facebook.ads.InterstitialAd interstitialAd;
    IFCMNotificationWithDataService mNotificationWithDataService;

    public HorizontalFeedAdapter(RSSObject rssObject, Context context, String useIn) {
        this.rssObject = rssObject;
        this.context = context;
        this.useIn = useIn;
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // If useIn is neither "square" nor "horizontal", itemView stays null when it reaches the
        // FeedViewHolder constructor. Callers must pass one of the two values.
        View itemView = null;
        if (useIn.equals("square")) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            itemView = inflater.inflate(R.layout.layout_single_newsflash_card, viewGroup, false);
        }
        if (useIn.equals("horizontal")) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            itemView = inflater.inflate(R.layout.layout_single_horizontal_card, viewGroup, false);
        }
        // Runs once for each new holder, not for each bind. Recycled holders trigger no further
        // interstitial loads.
        AnalyticsApplication.loadInterstitialAds(context);

        return new HorizontalFeedAdapter.FeedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, final int i) {

        // Title, image and share wiring share one try, so an exception skips the rest of this
        // block. The item click listener below is set either way.
        try {
            holder.txtTitle.setText(rssObject.getItems().get(i).getTitle());

            // A null or empty thumbnail falls back to a random entry of
            // AnalyticsApplication.images. Because the pick is made on every bind, a recycled row
            // can show a different fallback each time.
            if (rssObject.getItems().get(i).getThumbnail() != null && !rssObject.getItems().get(i).getThumbnail().isEmpty()) {
                Picasso
                        .with(context)
                        .load(rssObject.getItems().get(i).getThumbnail())
                        .placeholder(R.drawable.ic_launcher_web)
                        .into(holder.imgFeedPhoto);
            } else {
                Picasso
                        .with(context)
                        .load(AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)])
                        .placeholder(R.drawable.ic_launcher_web)
                        .into(holder.imgFeedPhoto);
            }
            // The share listener captures the bind-time index i rather than the live adapter
            // position, so it shares whichever item sat at i when the row was bound.
            holder.btnShareNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value "on" shares a text dynamic link, and any other value shares a
                    // screenshot. shareScreenshotNews then picks its caption from the same flag,
                    // so its "on" branch is never reached from here.
                    if(AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")){
                        createLink(rssObject.getItems().get(i).getTitle(), rssObject.getItems().get(i).getLink(), rssObject.getItems().get(i).getThumbnail());
                    }else{
                        // The watermark is made visible only around the capture call and hidden
                        // again straight after, so it is meant for the saved image rather than the
                        // card on screen.
                        holder.logoWatermark.setVisibility(View.VISIBLE);
                        shareScreenshotNews(rssObject.getItems().get(i).getTitle(), getScreenshot(holder.feedFrame));
                        holder.logoWatermark.setVisibility(View.GONE);
                    }
                }
            });

            //Split content
            String desc = rssObject.getItems().get(i).getDescription();
            String[] parts = desc.split(">");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The click path uses getAdapterPosition from the holder, so unlike the share button it
        // follows the item if the row moves after binding.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                // A long press falls to the admin branch, which passes the item's title, thumbnail
                // and link as extras. Without admin access a long press does nothing, yet it is
                // still consumed, because onLongClick returns true.
                if (!isLongClick) {
                    // Opening goes through AnalyticsApplication.adViewer with the configured
                    // frequency, not through this adapter's own adViewer and counter.
                    AnalyticsApplication.adViewer(rssObject.getItems().get(position).getLink(), AnalyticsApplication.MENU_TRANSITION_FREQUENCY, context);
                } else if (Common.isAdminAccess)
                    context.startActivity(new Intent(context, SendNotificationActivity.class)
                            .putExtra("msgTitle", rssObject.getItems().get(position).getTitle())
                            .putExtra("msgDesc", rssObject.getItems().get(position).getTitle())
                            .putExtra("image", rssObject.getItems().get(position).getThumbnail())
                            .putExtra("link", rssObject.getItems().get(position).getLink())
                    );
            }
        });
    }

    /**
     * Facebook is used only when both ADS_PREF and ADPREF_FEED_CLICK equal "facebook". Every other
     * combination goes to AdMob.
     */
    public void adViewer(int i) {
        if (AnalyticsApplication.ADS_PREF.equals("facebook") && AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
            facebookAdViewer(i);
        } else {
            admobAdViewer(i);
        }
    }

    public void admobAdViewer(int i) {
        // Read outside the try, so an invalid position throws to the caller instead of reaching
        // the catch.
        final String url = rssObject.getItems().get(i).getLink();

        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                // If no ad is ready at the ad slot, the page opens at once and the counter is
                // still reset, so that slot passes without an ad.
                if (mInterstitialAd.isLoaded()) {
                    // Show the ad if it's ready
                    mInterstitialAd.show();
                    // The listener is attached after show(), and the page for this click opens
                    // only in onAdClosed. By the time the ad closes, the field holds the new
                    // instance created at the end of this method, and that instance is the one
                    // loadAd is called on.
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            context.startActivity(new Intent(context, NewsWebView.class)
                                    .putExtra("url", url)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class)
                            .putExtra("url", url)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class)
                        .putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Every call that does not throw ends by replacing the field with a new AdMob
            // interstitial and starting its load, whichever branch ran.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
            // On any exception, including a null field on the first call, a new interstitial is
            // still built and loaded. If the throw came before startActivity, the page for this
            // click is not opened.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public void facebookAdViewer(int i) {
        // Same counter logic as admobAdViewer, using the Facebook Audience Network interstitial
        // instead.
        final String url = rssObject.getItems().get(i).getLink();
        try {
            if (counter == AnalyticsApplication.MENU_TRANSITION_FREQUENCY) {
                // If no ad is loaded at the ad slot, the page opens straight away and a
                // replacement load begins. The counter is still reset afterwards.
                if (interstitialAd.isAdLoaded()) {
                    // Show the ad if it's ready
                    interstitialAd.show();
                    // As in the AdMob path, the listener is set after show(), so the page opens
                    // only when the ad is dismissed.
                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Load the next interstitial.
                            context.startActivity(new Intent(context, NewsWebView.class)
                                    .putExtra("url", url)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            // On dismissal, opening the page and reloading both refer to the
                            // field, which the end of this method has already replaced by then.
                            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        // Only error code 1001 triggers a new instance and load. Any other error
                        // leaves the current instance as it is.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                            if (adError.getErrorCode() == 1001) {
                                interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click on the ad also swaps in a new interstitial and starts
                            // loading it.
                            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            interstitialAd.loadAd();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                } else {
                    context.startActivity(new Intent(context, NewsWebView.class)
                            .putExtra("url", url)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    interstitialAd.loadAd();
                }
                counter = 1;
            } else {
                counter++;
                context.startActivity(new Intent(context, NewsWebView.class)
                        .putExtra("url", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            // Every call that does not throw ends with a newly created, loading Facebook
            // interstitial in the field.
            interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            interstitialAd.loadAd();
        } catch (Exception ex) {
            // Failures here are only logged. Unlike the AdMob version, no replacement interstitial
            // is created in this catch.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size at call time, so the adapter must be notified when the list inside
        // rssObject changes.
        return rssObject.getItems().size();
    }

    /**
     * Looks up the card's child views once and forwards both taps and long presses on the whole
     * card to the ItemClickListener set during bind.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto, btnReadFull;
        LinearLayout btnShareNews, btnScreenshot;
        View feedCard, feedFrame,logoWatermark;
        private ItemClickListener itemClickListener;

        public FeedViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPubDate = itemView.findViewById(R.id.txtPubDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgFeedPhoto = itemView.findViewById(R.id.imgFeedPhoto);
            btnShareNews = itemView.findViewById(R.id.btnShareNews);
            btnReadFull = itemView.findViewById(R.id.btnReadFull);
            btnScreenshot = itemView.findViewById(R.id.btnScreenshot);
            feedCard = itemView.findViewById(R.id.feedCard);
            feedFrame = itemView.findViewById(R.id.feedFrame);
            logoWatermark = itemView.findViewById(R.id.logoWatermark);

            // The whole card is the click target. The share button handles its own clicks
            // separately.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Passes the live adapter position. itemClickListener is set on every bind, outside
            // the try, so it is present before any click arrives.
            itemClickListener.onclick(view, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onclick(view, getAdapterPosition(), true);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }

    /**
     * Shares the file through a raw file URI, with the title and a Play Store details link built
     * from the package name. No read-permission flag is added here.
     */
    public void shareNews(String feedTitle, File file) {
        Uri bmpUri = Uri.fromFile(file);
        Intent shareSubmitIntent = new Intent(Intent.ACTION_SEND);

        shareSubmitIntent.setType("image/*");
        String shareBody = feedTitle + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String sub = "Subject Here";

        shareSubmitIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        shareSubmitIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        shareSubmitIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        context.startActivity(Intent.createChooser(shareSubmitIntent, "Share via"));
    }

    // Screenshot Code
    private void takeScreenshot(View v) {
        // Saves the view as a JPEG at quality 100 in the external storage root, then opens it. The
        // name is the app name with spaces turned to underscores, then "_App_", then the current
        // millis. For example, "My News" at millis 12345 gives My_News_App_12345.jpg.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String AppName = context.getString(R.string.app_name).replace(" ", "_") + "_App_";

        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/" + AppName + timestamp + ".jpg";

            v.setDrawingCacheEnabled(true);
            // The bitmap is taken from the drawing cache before the cache is switched off on the
            // next line.
            Bitmap imageBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File imageFile = new File(path);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // Opened only when every write step succeeded. Any throw skips this step and is just
            // logged.
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    // Screenshot Code
    private File shareScreenshot(View v) {
        // Same capture and naming as takeScreenshot, but the file is returned instead of opened.
        // The File is assigned before writing starts, so a failure during writing still returns it
        // even though it may be empty. A failure before that point returns null.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String AppName = context.getString(R.string.app_name).replace(" ", "_") + "_App_";
        File imageFile = null;
        try {
            String path = Environment.getExternalStorageDirectory().toString() + "/" + AppName + timestamp + ".jpg";

            v.setDrawingCacheEnabled(true);
            Bitmap imageBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            imageFile = new File(path);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Capture used by the share button. It returns null if the bitmap or the file could not be
     * created, but a File whose write failed part-way is still returned.
     */
    private File getScreenshot(View v) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String AppName = "News_Star_App_";
        File imageFile = null;

        FileOutputStream outputStream = null;
        try {

            v.setDrawingCacheEnabled(true);
            Bitmap imageBitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            // Saves into the shared public Pictures directory rather than the storage root used by
            // the other capture methods.
            File outputDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                // createTempFile inserts its own unique digits between the prefix and ".jpg", so
                // two captures in the same millisecond still get distinct files.
                imageFile = File.createTempFile(AppName + timestamp, ".jpg", outputDir);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the temp file could not be created, the bitmap is discarded and null is returned.
            if (imageFile != null) {
                outputStream = new FileOutputStream(imageFile);
                int quality = 100;
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                outputStream.flush();
                outputStream.close();
            }
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
        return imageFile;
    }

    public void shareScreenshotNews(String feedTitle, File file) {
        // A null file, which getScreenshot returns when capture fails, shows a toast and ends
        // without sharing.
        if (file == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = null;
        // Up to API 23 a file URI is used. Newer versions get a content URI from the FileProvider
        // registered as packageName + ".provider", because file URIs passed to other apps fail on
        // those versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            bmpUri = Uri.fromFile(file);
        } else {
            bmpUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
        }

        Intent shareSubmitIntent = new Intent(Intent.ACTION_SEND);
        shareSubmitIntent.setType("image/*");
        String App_name = context.getString(R.string.app_name);
        // The app name is wrapped in single quotes before it is inserted into the caption.
        App_name = "'" + App_name + "'";

        String shareBodyWithLink = feedTitle + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String shareBody = "";
        // Caption per flag: "on" uses the Play details link; "search" adds the fixed message lines
        // plus a Play search URL; "store" adds the same lines plus the store root; any other value
        // adds only the message lines.
        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
            shareBody = shareBodyWithLink;
        } else {
            if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
                // Spaces become '+' for the search query, so "My News" gives q=My+News.
                String shortname = context.getString(R.string.app_name).replace(" ", "+");
                shareBody = feedTitle + "\n" +
                        "\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+App_name+" एप्प में.. गूगल प्ले स्टोर से अभी "+App_name+
                        " एप्प डाउनलोड करें\n" +
                        "Download "+App_name+" app now from Google Play Store" + "\n\n" +
                        "https://play.google.com/store/search?q=" + shortname;
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
                shareBody = feedTitle + "\n" +
                        "\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+App_name+" एप्प में.. गूगल प्ले स्टोर से अभी "+App_name+
                        " एप्प डाउनलोड करें\n" +
                        "Download "+App_name+" app now from Google Play Store" + "\n\n" +
                        "https://play.google.com/store/";
            } else {
                shareBody = feedTitle + "\n" +
                        "\n" +
                        "\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 "+App_name+" एप्प में.. गूगल प्ले स्टोर से अभी "+App_name+
                        " एप्प डाउनलोड करें\n" +
                        "Download "+App_name+" app now from Google Play Store";
            }
        }


        String sub = "Subject Here";
        shareSubmitIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        shareSubmitIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareSubmitIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // Lets the receiving app read the content URI. Without this flag, the FileProvider URI
        // used on newer versions could not be opened by the target.
        shareSubmitIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(shareSubmitIntent, "Share via"));
    }

    // Screenshot Code
    private void openScreenshot(File imageFile) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    public void createLink(final String feedTitle, final String feedLink, final String imageUrl) {
        // Drops the first four characters of the package name to form the link host. For example,
        // "com.example" gives example.page.link. A package name shorter than four characters makes
        // substring throw.
        String DOMAIN_HOST = context.getPackageName().substring(4);
        // Builds a short link to the feed URL with Android minimum version 12. The social preview
        // uses the title as both title and description, and Uri.EMPTY as the image when imageUrl
        // is null. The completion listener casts context to Activity, so this adapter must be
        // given an Activity for this path.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(feedLink))
                .setDomainUriPrefix("https://" + DOMAIN_HOST + ".page.link")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .setMinimumVersion(12)
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(feedTitle)
                                .setDescription(feedTitle)
                                .setImageUrl(imageUrl != null ? Uri.parse(imageUrl) : Uri.EMPTY)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // Success shares the short link. Failure still shares, but with a null
                        // link, so shareNewsWithLink falls back to its Play Store text.
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            shareNewsWithLink(feedTitle, String.valueOf(shortLink));
                            Uri flowchartLink = task.getResult().getPreviewLink();
                        } else {
                            // Error
                            shareNewsWithLink(feedTitle, null);
                        }
                    }
                });
    }

    /**
     * Shares plain text through a chooser: the title plus the short link when one is given,
     * otherwise the title plus the Play Store details URL for this package.
     */
    public void shareNewsWithLink(String feedTitle, String link) {

        Intent shareSubmitIntent = new Intent(Intent.ACTION_SEND);
        shareSubmitIntent.setType("text/plain");
        String shareBody = feedTitle + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String shareBodyWithLink = feedTitle + "\n" + link;
        String sub = "Subject Here";

        shareSubmitIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        if (link != null) {
            shareSubmitIntent.putExtra(Intent.EXTRA_TEXT, shareBodyWithLink);
        } else {
            shareSubmitIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        }

        // The chooser opens on the given context with no new-task flag added, relying on that
        // context being able to start activities directly.
        context.startActivity(Intent.createChooser(shareSubmitIntent, "Share via"));
    }
}

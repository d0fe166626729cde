/*
 * Binds a list of slider items into a RecyclerView, loading each image with Glide and filling in
 * its title, header, description and a live badge. A tap on an item goes through adViewer, which
 * checks the app-wide ad flags and click counter to decide whether an AdMob or Facebook
 * interstitial comes first. openWeb then routes the item's URL by its click action. Both ad paths
 * read, reset and replace static counter and interstitial fields on AnalyticsApplication, so every
 * adapter instance shares that state. Dialogs let the user remove an item from a given database
 * node or, with admin access, edit one field under the products node.
 */
package com.ixrono.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.ElectionResultDetailsActivity;
import com.ixrono.Model.CustomSlider;
import com.ixrono.NewsWebView;
import com.ixrono.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.PoductsListViewHolder> {

    /**
     * Backing list for the adapter; positions index straight into it, and the delete dialog
     * removes entries from it in place.
     */
    ArrayList<CustomSlider> sliderArrayList;
    Context context;


    String currentUserId = "";
    String ADMIN_EMAIL, ADMIN_PASSWORD;

    private EditText editEmail, editPassword, editInfo;
    /**
     * productsRef is assigned only in onCreateViewHolder, so showEditDialog's Save needs at least
     * one view holder to have been created first.
     */
    public DatabaseReference mDatabaseRef;
    DatabaseReference likesRef;
    private DatabaseReference productsRef;


    public SliderAdapter(ArrayList<CustomSlider> sliderArrayList, Context context) {

        this.sliderArrayList = sliderArrayList;
        this.context = context;
    }

    @Override
    public PoductsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both references are rebuilt each time a holder is created; productsRef is the node that
        // showEditDialog writes into.
        productsRef = FirebaseDatabase.getInstance().getReference("News_Star_App").child("Products");
        likesRef = FirebaseDatabase.getInstance().getReference("News_Star_App").child("Favorites").child(currentUserId);

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_slider, parent, false);


        return new PoductsListViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final PoductsListViewHolder holder, final int position) {

        try {

            // Placeholder and error share one icon, so the slot looks the same while loading and
            // after a failed load.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_image_black_24dp);
            requestOptions.error(R.drawable.ic_image_black_24dp);

            Glide.with(context)
                    .setDefaultRequestOptions(requestOptions)
                    .load(sliderArrayList.get(position).getImage())
                    .into(holder.imgSlide);


            holder.txtTitle.setText(sliderArrayList.get(position).getTitle());
            holder.txtHeader.setText(sliderArrayList.get(position).getHeader());
            holder.txtDesc.setText(sliderArrayList.get(position).getDesc());


            // equals is called on the status itself, so a null status throws NullPointerException,
            // which the NumberFormatException handler below does not catch.
            if (sliderArrayList.get(position).getPublishStatus().equals("live")) {
                holder.textLive.setVisibility(View.VISIBLE);
            } else {
                holder.textLive.setVisibility(View.GONE);
            }


            // The listener keeps the position from bind time; an item with a null URL ignores
            // taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sliderArrayList.get(position).getUrl() != null) {
                        // The menu transition frequency acts as the number of taps between
                        // interstitials.
                        adViewer(sliderArrayList.get(position).getClickAction(), sliderArrayList.get(position).getUrl(), AnalyticsApplication.MENU_TRANSITION_FREQUENCY, context);
                    }
                }
            });


        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
    }

    /**
     * Routes by click action: "web" opens the in-app web view, "custom" a plain custom tab,
     * "electionResult" the details screen with the URL passed as its key, and anything else a
     * styled custom tab.
     */
    private void openWeb(String clickAction, String url) {

        try {

            if (context != null) {

                // A null click action throws here; the catch prints the trace and nothing opens.
                if (clickAction.equals("web")) {
                    context.startActivity(new Intent(context, NewsWebView.class).putExtra("url", url).putExtra("useInContext", "quiz"));
                } else if (clickAction.equals("custom")) {
                    CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                } else if (clickAction.equals("electionResult")) {
                    Intent intent = new Intent(context, ElectionResultDetailsActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an
                    // Activity.
                    intent.putExtra("key", url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.enableUrlBarHiding();
                    builder.setShowTitle(false);
                    builder.setCloseButtonIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_back_black_24dp));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // The URL is prefixed with the googlechrome navigate scheme rather than
                    // launched as given.
                    customTabsIntent.launchUrl(context, Uri.parse("googlechrome://navigate?url=" + url));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void adViewer(String clickAction, String url, int count, Context context) {

        // With ads off or slider ads not "on", the link opens straight away and the counter is
        // left untouched.
        if (AnalyticsApplication.IS_SHOW_ADS && AnalyticsApplication.SLIDER_ADS_STATUS.equals("on")) {
            // Facebook is used only when both preferences say "facebook"; every other combination
            // goes to AdMob.
            if (AnalyticsApplication.ADS_PREF.equals("facebook") &&
                    AnalyticsApplication.ADPREF_FEED_CLICK.equals("facebook")) {
                facebookAdViewer(clickAction, url, count, context);
            } else {
                admobAdViewer(clickAction, url, count, context);
            }
        } else {
            openWeb(clickAction, url);
        }
    }

    private void admobAdViewer(String clickAction, String url, int count, Context context) {

        // With no AdMob unit id set, this method does nothing, so the tap opens no link.
        if (AnalyticsApplication.MAIN_INTERSTITIAL != null) {
            try {
                // Example with count 3: counter 1 takes the last branch and becomes 2; counter 2
                // equals count-1, becomes 3 and preloads a new ad; counter 3 shows the ad if it is
                // loaded.
                if (AnalyticsApplication.counter >= count) {
                    // show the ad once the click counter reaches the given frequency

                    if (AnalyticsApplication.mInterstitialAd.isLoaded()) {
                        AnalyticsApplication.mInterstitialAd.show();
                        // The listener is attached after show(); on close it resets the counter,
                        // opens the link and starts loading the next ad.
                        AnalyticsApplication.mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                //reset ad counter
                                AnalyticsApplication.counter = 1;
                                openWeb(clickAction, url);
                                if (!AnalyticsApplication.mInterstitialAd.isLoaded()) {
                                    AnalyticsApplication.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                // reset ad counter
                                AnalyticsApplication.counter = 1;
                                super.onAdClicked();

                            }
                        });
                    } else {
                        // The counter stays at or above count, so the next tap tries to show an ad
                        // again.
                        openWeb(clickAction, url);
                    }

                } else if (AnalyticsApplication.counter == count - 1) {
                    AnalyticsApplication.counter = 1 + AnalyticsApplication.counter;
                    openWeb(clickAction, url);
                    // A fresh interstitial is created one tap before it is due, which gives it
                    // time to load.
                    AnalyticsApplication.mInterstitialAd = new InterstitialAd(context);
                    AnalyticsApplication.mInterstitialAd.setAdUnitId(AnalyticsApplication.MAIN_INTERSTITIAL);
                    if (!AnalyticsApplication.mInterstitialAd.isLoaded()) {
                        AnalyticsApplication.mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                } else {
                    AnalyticsApplication.counter = 1 + AnalyticsApplication.counter;
                    openWeb(clickAction, url);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same counter rules as the AdMob path, but with the Facebook interstitial held on
     * AnalyticsApplication.
     */
    private void facebookAdViewer(String clickAction, String url, int count, Context context) {
        try {
            if (AnalyticsApplication.counter >= count) {
                if (AnalyticsApplication.interstitialAd.isAdLoaded()) {
                    AnalyticsApplication.interstitialAd.show();
                    AnalyticsApplication.interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            AnalyticsApplication.counter = 1;
                            openWeb(clickAction, url);
                            AnalyticsApplication.interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            if (!AnalyticsApplication.interstitialAd.isAdLoaded()) {
                                AnalyticsApplication.interstitialAd.loadAd();
                            }

                        }

                        @Override
                        public void onError(Ad ad, AdError error) {
                            // Only this one error code triggers a rebuild and reload; any other
                            // error leaves the ad as it is.
                            if (error.getErrorCode() == 1001) {
                                AnalyticsApplication.interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                                AnalyticsApplication.interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            // A click resets the counter and replaces the ad but does not open the
                            // link here.
                            AnalyticsApplication.counter = 1;
                            AnalyticsApplication.interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                            if (!AnalyticsApplication.interstitialAd.isAdLoaded()) {
                                AnalyticsApplication.interstitialAd.loadAd();
                            }
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }
                    });
                } else {
                    // When no ad is loaded, the link opens at once and a new ad starts loading;
                    // the counter is not reset.
                    openWeb(clickAction, url);
                    AnalyticsApplication.interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
                    AnalyticsApplication.interstitialAd.loadAd();

                }
            } else {
                AnalyticsApplication.counter = 1 + AnalyticsApplication.counter;
                openWeb(clickAction, url);
            }

            // Runs after every branch, including straight after show(), so the shared field always
            // ends up holding a newly created ad that is loading.
            AnalyticsApplication.interstitialAd = new com.facebook.ads.InterstitialAd(context, AnalyticsApplication.FB_MAIN_INTERSTITIAL);
            if (!AnalyticsApplication.interstitialAd.isAdLoaded()) {
                AnalyticsApplication.interstitialAd.loadAd();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        return sliderArrayList.size();
    }

    /**
     * Looks up the row's views once, so binding only sets their contents.
     */
    public class PoductsListViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView txtHeader, txtDesc, txtTitle, textLive;
        ImageView imgSlide;


        public PoductsListViewHolder(View itemView) {
            super(itemView);
            mView = itemView;


            imgSlide = mView.findViewById(R.id.imgSlide);
            txtHeader = mView.findViewById(R.id.txtHeader);
            txtTitle = mView.findViewById(R.id.txtTitle);
            txtDesc = mView.findViewById(R.id.txtDesc);
            textLive = mView.findViewById(R.id.textLive);
        }
    }


    /**
     * Removes the database node and the shown item; the key is read at confirm time.
     */
    public void showDeleteDialog(String title, final int position, final SliderAdapter recyclerAdapter,DatabaseReference persons) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure you want to remove item form favorites list?");
        alertDialogBuilder.setTitle("Remove " + title);
        alertDialogBuilder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The key is read before removal because remove shifts the later items
                        // down; position is the value given when the dialog was built.
                        String key=sliderArrayList.get(position).getId();
                        sliderArrayList.remove(position);

                        // Deletes the child under whichever reference the caller passes in, not
                        // necessarily one held by this adapter.
                        persons.child(key).removeValue();

                        // The refresh calls go to the adapter passed in, so it has to be the
                        // adapter that shows sliderArrayList.
                        recyclerAdapter.notifyDataSetChanged();
                        recyclerAdapter.notifyItemChanged(position);
                        recyclerAdapter.notifyItemRangeChanged(position, recyclerAdapter.getItemCount());
                        recyclerAdapter.notifyItemRemoved(position);
                        Toast.makeText(context, "Removed from favorites", Toast.LENGTH_SHORT).show();

                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }


    /**
     * Does nothing unless Common.isAdminAccess is set.
     */
    public void showEditDialog(String title, String value, String editType, String key) {

        if (Common.isAdminAccess) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(30, 20, 30, 20);
            // editInfo is a field, so Save reads whichever edit box was created most recently.
            editInfo = new EditText(context);
            editInfo.setMaxLines(1);
            editInfo.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT);
            editInfo.setText(value);

            linearLayout.addView(editInfo);


            alertDialogBuilder.setMessage("Edit " + editType + " and click on Save");
            alertDialogBuilder.setTitle("Edit " + title + " " + editType);

            alertDialogBuilder.setCancelable(false);

            // The second setView replaces this one, so the padded layout holding the same edit box
            // is what the dialog shows.
            alertDialogBuilder.setView(editInfo);
            alertDialogBuilder.setView(linearLayout);

            alertDialogBuilder.setPositiveButton("Save",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Trimmed text is written to products/key/editType, so editType must
                            // be the child field name in the database.
                            String value = editInfo.getText().toString().trim();
                            productsRef.child(key).child(editType).setValue(value);
                            Toast.makeText(context, "Info Updated", Toast.LENGTH_LONG).show();
                            // Only rebinds the rows; the list itself is unchanged, so edited
                            // values appear only once the list is reloaded.
                            notifyDataSetChanged();

                        }
                    });

            alertDialogBuilder.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.show();

        }
    }

    /**
     * Formats epoch milliseconds in the default time zone with English month names; "yyy" still
     * prints the full year, since only a two-letter year pattern is shortened.
     */
    public String parseDate(long time) {

        String outputPattern = "MMM dd, yyy";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);
        Date d = new Date(time);

        return outputFormat.format(d);
    }


    @Override
    public long getItemId(int position) {
        // Using the position as the id means ids move when items are removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only for the position it was
        // created for.
        return position;
    }
}

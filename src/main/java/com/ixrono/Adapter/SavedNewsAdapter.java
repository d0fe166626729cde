/*
 * Shows the user's saved news items as RecyclerView rows and handles each row's save, unsave,
 * share and screenshot buttons. Every bind and every save or unsave click reads the whole saved
 * list from the Paper store under Common.PAPER_SAVED_NEWS, so the store decides which save button
 * a row shows. Unsaving removes the item from the store and from feedItemsArrayList, and the undo
 * snackbar puts it back into both at the remembered index. Sharing either captures feedFrame to a
 * JPEG and sends it through a share intent, or, when AnalyticsApplication.SHARE_DIRECT_LINK is
 * "on", builds a short link with Firebase Dynamic Links and shares it as text.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.ixrono.AnalyticsApplication;
import com.ixrono.Common.Common;
import com.ixrono.Common.ItemClickListener;
import com.ixrono.Model.Item;
import com.ixrono.R;
import com.ixrono.SavedNewsActivity;
import com.ixrono.SendNotificationActivity;
import com.squareup.picasso.Picasso;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class SavedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;



    /**
     * Backs getItemCount and every bind. The constructor replaces this initial list with the
     * caller's list, and the unsave and undo paths change that list in place.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<Item>();
    private Context context;

    /**
     * Shared by all rows: unSaveReadLaterNews records the removed item and its index in the stored
     * list here, and the undo action reads them back, so only the most recent unsave can be
     * restored.
     */
    private Item lastUnSavedItem = null;
    private int lastUnSavedItemPosition = -1;

    /**
     * Released by onDestroy when it is non-null.
     */
    public InterstitialAd interstitialAd;
    public int counter = 1;


    /**
     * Keeps a reference to the caller's list, not a copy, so removals and undo inserts made here
     * also change the list the caller holds.
     */
    public SavedNewsAdapter(ArrayList<Item> feedItemsArrayList, Context context) {
        this.feedItemsArrayList = feedItemsArrayList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Every view type, which here is each row's position, is inflated from the same layout and
        // given a FeedViewHolder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_saved, parent, false);
        return new FeedViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SavedNewsAdapter.FeedViewHolder) {

            final SavedNewsAdapter.FeedViewHolder viewHolder = (SavedNewsAdapter.FeedViewHolder) holder;
            // The position-based view type keeps this holder bound to this index, and the click
            // listeners below capture feedItem from this bind.
            final Item feedItem = feedItemsArrayList.get(position);

            // Binding is wrapped so that an exception, for example a null description reaching
            // split, is only printed; any text, image or button listener after the failing line is
            // then left unset for this row.
            try {

                viewHolder.txtTitle.setText(feedItem.getTitle());
                viewHolder.txtPubDate.setText(feedItem.getPubDate());
                String[] descarray = feedItem.getDescription().split(">");
                viewHolder.txtDesc.setText(feedItem.getTitle());

                // A null or empty thumbnail uses a random drawable from
                // AnalyticsApplication.images; nextInt(length) gives an index from 0 to length-1,
                // and a new Random on each bind means a rebound row can show a different picture.
                if (feedItem.getThumbnail() != null && !feedItem.getThumbnail().isEmpty()) {
                    Picasso.with(context).load(feedItem.getThumbnail()).placeholder(R.drawable.ic_launcher_web).into(viewHolder.imgFeedPhoto);
                } else {
                    int thumbnail = AnalyticsApplication.images[new Random().nextInt(AnalyticsApplication.images.length)];
                    Picasso.with(context).load(thumbnail).placeholder(R.drawable.ic_launcher_web).into(viewHolder.imgFeedPhoto);
                }


                // Reads the store on every bind, so exactly one of the two save buttons is visible
                // and it matches what is stored for this link.
                if (isNewsSaved(feedItem.getLink())) {
                    viewHolder.btnSaveNews.setVisibility(View.GONE);
                    viewHolder.btnUnSaveNews.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.btnUnSaveNews.setVisibility(View.GONE);
                    viewHolder.btnSaveNews.setVisibility(View.VISIBLE);
                }


                //set button actions
                viewHolder.btnShareNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The watermark is made visible only while a screenshot is taken and
                        // hidden again afterwards. The link branch does not capture anything; it
                        // starts an asynchronous request, and the share sheet opens when that
                        // request completes.
                        viewHolder.logoWatermark.setVisibility(View.VISIBLE);
                        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
                            createLink(feedItem.getTitle(), feedItem.getLink(), feedItem.getThumbnail());
                        } else {
                            shareScreenshotNews(feedItem.getTitle(), getScreenshot(viewHolder.feedFrame));
                        }
                        viewHolder.logoWatermark.setVisibility(View.GONE);
                    }
                });

                // Always shares a screenshot through the chooser, whatever the SHARE_DIRECT_LINK
                // setting is.
                viewHolder.btnScreenshot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.logoWatermark.setVisibility(View.VISIBLE);
                        shareScreenshotNews(feedItem.getTitle(), getScreenshot(viewHolder.feedFrame));
                        viewHolder.logoWatermark.setVisibility(View.GONE);
                    }
                });

                viewHolder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.logoWatermark.setVisibility(View.VISIBLE);
                        shareOnWhatsapp(feedItem.getTitle(), getScreenshot(viewHolder.feedFrame));
                        viewHolder.logoWatermark.setVisibility(View.GONE);
                    }
                });

                // The buttons are swapped before the store is checked again. Passing -1 makes
                // saveReadLaterNews append the item to the store without changing this adapter's
                // list.
                viewHolder.btnSaveNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.btnSaveNews.setVisibility(View.GONE);
                        viewHolder.btnUnSaveNews.setVisibility(View.VISIBLE);
                        if (!isNewsSaved(feedItem.getLink())) {
                            saveReadLaterNews(feedItem, -1, view);
                        } else {
                            Toast.makeText(context, "Already Exist in list", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Removes the item from the store by link first, then from the adapter list, so
                // the next bind's isNewsSaved check already sees it as unsaved.
                viewHolder.btnUnSaveNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewHolder.btnUnSaveNews.setVisibility(View.GONE);
                        viewHolder.btnSaveNews.setVisibility(View.VISIBLE);
                        unSaveReadLaterNews(feedItem.link, view);

                        // The row's index now, not at bind time: rows above it may have been
                        // removed since. The size check keeps remove from throwing.
                        int position = viewHolder.getAdapterPosition();
                        if (position < feedItemsArrayList.size()) {
                            feedItemsArrayList.remove(position);
                        }
                        // notifyItemRemoved animates the row away. notifyItemChanged on the same
                        // index then rebinds the row that has moved into that slot.
                        notifyItemRemoved(position);
                        notifyItemChanged(position);

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set outside the try, so taps still work on a row whose binding threw. A short tap
            // passes the item's link and DETAILS_TRANSITION_FREQUENCY to
            // AnalyticsApplication.adViewer. A long tap opens SendNotificationActivity with the
            // item's fields, but only when Common.isAdminAccess is set.
            viewHolder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onclick(View view, int position, boolean isLongClick) {

                    if (!isLongClick) {
                        AnalyticsApplication.adViewer(feedItem.getLink(), AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY, context);
                    } else {
                        if (Common.isAdminAccess) {
                            context.startActivity(new Intent(context, SendNotificationActivity.class).putExtra("msgTitle", feedItem.getTitle()).putExtra("msgDesc", feedItem.getTitle()).putExtra("image", feedItem.getThumbnail()).putExtra("link", feedItem.getLink()));
                        }
                    }
                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadHolder = (LoadingViewHolder) holder;
            showLoadingView(loadHolder, position);
        }


    }

    private void showLoadingView(LoadingViewHolder holder, int position) {

    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbarLoadMore);
        }
    }


    /**
     * Each position is its own view type, so RecyclerView only rebinds a pooled holder at the
     * index it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Looks up all row views once. The row's root view is both the click and long-click target,
     * and both forward to the ItemClickListener that onBindViewHolder installs on every bind.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto, btnReadFull;
        LinearLayout btnShareNews, btnSaveNews, btnUnSaveNews, btnScreenshot, btnWhatsapp;
        View feedCard, feedFrame, logoWatermark;

        private ItemClickListener itemClickListener;

        public FeedViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtPubDate = view.findViewById(R.id.txtPubDate);
            txtDesc = view.findViewById(R.id.txtDesc);
            imgFeedPhoto = view.findViewById(R.id.imgFeedPhoto);
            btnShareNews = view.findViewById(R.id.btnShareNews);
            btnSaveNews = view.findViewById(R.id.btnSaveNews);
            btnUnSaveNews = view.findViewById(R.id.btnUnSaveNews);
            btnReadFull = view.findViewById(R.id.btnReadFull);
            btnScreenshot = view.findViewById(R.id.btnScreenshot);
            btnWhatsapp = view.findViewById(R.id.btnWhatsapp);
            feedCard = view.findViewById(R.id.feedCard);
            feedFrame = view.findViewById(R.id.feedFrame);
            logoWatermark = view.findViewById(R.id.logoWatermark);


            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Depends on setItemClickListener having run; onBindViewHolder sets it on every
            // FeedViewHolder bind, before the row can be tapped.
            itemClickListener.onclick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {
            itemClickListener.onclick(v, getAdapterPosition(), true);
            // Returning true consumes the long press, so no ordinary click fires after it.
            return true;
        }
    }

    // Button Actions

    private void saveReadLaterNews(Item item, int position, View view) {

        // Passed to Paper as the default, so a missing key reads as an empty list and the add
        // below still works.
        final ArrayList<Item> emptyItemsList = new ArrayList<>();

        ArrayList<Item> sp_feedsList = new ArrayList<>();
        Paper.init(context);
        sp_feedsList = Paper.book().read(Common.PAPER_SAVED_NEWS, emptyItemsList);

        // A position of -1 appends to the store only; it is used when saving from a row that is
        // already in the adapter list. Any other value is the undo path and inserts at that index
        // into both lists. For example, unsaving C from stored [A,B,C,D] records index 2, and undo
        // restores [A,B,C,D]. The index must be no larger than each list's size, or add throws.
        if (position == -1) {
            sp_feedsList.add(item);
        } else {
            sp_feedsList.add(position, item);
            feedItemsArrayList.add(position, item);
            // notifyItemInserted is followed by notifyDataSetChanged, so every visible row is
            // rebound and reads the store again.
            notifyItemInserted(position);
            notifyDataSetChanged();
        }
        // The whole list is written back under the same key; each save is a full read-modify-write
        // of the stored list.
        Paper.book().write(Common.PAPER_SAVED_NEWS, sp_feedsList);

        // The snackbar action opens SavedNewsActivity.
        Snackbar.make(view, "News saved to read later", Snackbar.LENGTH_LONG).setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SavedNewsActivity.class));
            }
        }).show();

    }

    private void unSaveReadLaterNews(String itemLink, View view) {

        final ArrayList<Item> emptyItemsList = new ArrayList<>();
        final ArrayList<Item> sp_feedsList = new ArrayList<>();
        Paper.init(context);
        ArrayList<Item> rda_feedsList = Paper.book().read(Common.PAPER_SAVED_NEWS, emptyItemsList);

        // getSavedNewsPosition returns the last stored item with this link, or -1 if there is
        // none.
        int position = getSavedNewsPosition(rda_feedsList, itemLink);
        if (rda_feedsList.size() > 0 && position != -1) {
            // The item and its index are recorded before the removal, because the undo action
            // needs both to reinsert it.
            lastUnSavedItem = rda_feedsList.get(position);
            lastUnSavedItemPosition = position;
            rda_feedsList.remove(position);
        }

        // Written back even when nothing matched, in which case the stored list is unchanged.
        Paper.book().write(Common.PAPER_SAVED_NEWS, rda_feedsList);
        // UNDO passes the recorded index to saveReadLaterNews, which inserts the item into the
        // store and the adapter list at that index and refreshes the rows.
        Snackbar.make(view, "Removed from read later list", Snackbar.LENGTH_LONG).setAction("UNDO", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lastUnSavedItem != null && lastUnSavedItemPosition != -1) {
                    saveReadLaterNews(lastUnSavedItem, lastUnSavedItemPosition, view);
                }

            }
        }).show();


    }

    /**
     * Reads the full stored list on every call, which happens on every bind and every save click.
     * It returns true when any stored item has the same link.
     */
    private boolean isNewsSaved(String link) {
        final ArrayList<Item> emptyItemsList = new ArrayList<>();
        final ArrayList<Item> sp_feedsList = new ArrayList<>();
        Paper.init(context);
        ArrayList<Item> rda_feedsList = Paper.book().read(Common.PAPER_SAVED_NEWS, emptyItemsList);
        int position = -1;
        if (rda_feedsList.size() > 0) {
            position = getSavedNewsPosition(rda_feedsList, link);
        }
        return (position > -1);
    }

    /**
     * The loop does not stop at the first match, so the last match wins: with stored links
     * [a,b,a], looking up a gives 2. Items with a null link are skipped, and a null link argument
     * never matches, so it gives -1.
     */
    private int getSavedNewsPosition(ArrayList<Item> rda_feedsList, String link) {
        int position = -1;
        for (int i = 0; i < rda_feedsList.size(); i++) {
            Item rda_feedItem = rda_feedsList.get(i);
            if (rda_feedItem.getLink() != null && rda_feedItem.getLink().equals(link)) {
                position = i;
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, which the unsave button shrinks and undo grows.
        return this.feedItemsArrayList.size();

    }

    //Share Screenshot on Whatsapp
    public void shareOnWhatsapp(String saveNewsTitle, File newsScreenshot) {
        // getScreenshot returns null when the capture or the file creation failed; the user gets a
        // toast and nothing is shared.
        if (newsScreenshot == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri whatsappNewsImage = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            whatsappNewsImage = Uri.fromFile(newsScreenshot);
        } else {
            whatsappNewsImage = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newsScreenshot);
        }
        try {
            Intent whatsappIntent = new Intent(Intent.ACTION_MAIN);
            // The action set here replaces ACTION_MAIN from the constructor, so the intent is a
            // plain ACTION_SEND.
            whatsappIntent.setAction(Intent.ACTION_SEND);
            String whatsappNewsText = "";
            whatsappIntent.setType("image/*");
            String quote = "'";
            String appName = quote + context.getString(R.string.app_name) + quote;
            // The text depends on SHARE_DIRECT_LINK. "on" gives the title plus this package's
            // store details URL. "search" adds a fixed message, the app name in single quotes and
            // a store search URL with spaces turned into '+', so an app name of "News Star" gives
            // q=News+Star. "store" ends the same message with the store root URL. Any other value
            // gives the message alone.
            if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
                whatsappNewsText = saveNewsTitle + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();//Sharing from playStore
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
                whatsappNewsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ", "+");//from search
            } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
                whatsappNewsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store\n\nhttps://play.google.com/store/";// for store
            } else {
                whatsappNewsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store"; // default
            }

            whatsappIntent.putExtra(Intent.EXTRA_TEXT, whatsappNewsText);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, whatsappNewsImage);
            whatsappIntent.putExtra("jid", "91XXXXXXXXXX" + "@s.whatsapp.net"); //phone number without "+" prefix
            // Grants the receiving app read access to the content Uri. setPackage sends the intent
            // only to that one app; if it is not installed, startActivity throws and the catch
            // shows the error in a toast.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.setPackage("com.whatsapp");
            context.startActivity(whatsappIntent);
        } catch (Exception e) {
            Toast.makeText(context, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //Share Screenshot News
    public void shareScreenshotNews(String saveNewsTitle, File newsScreenshot) {
        // Like shareOnWhatsapp, but the chooser lets the user pick any app that accepts an image,
        // and no target package is set.
        if (newsScreenshot == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(newsScreenshot);
        } else {
            fileUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", newsScreenshot);
        }
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("image/*");
        String quote = "'";
        String appName = quote + context.getString(R.string.app_name) + quote;

        String newsText = "";
        // The same SHARE_DIRECT_LINK cases as in shareOnWhatsapp decide the text sent with the
        // image.
        if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("on")) {
            newsText = saveNewsTitle + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();//Sharing from playStore
        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("search")) {
            newsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store\n\nhttps://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ", "+");//from search
        } else if (AnalyticsApplication.SHARE_DIRECT_LINK.equals("store")) {
            newsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store\n\nhttps://play.google.com/store/"; // for store
        } else {
            newsText = saveNewsTitle + "\n\n\u092f\u0939 \u0916\u092c\u0930 \u0914\u0930 \u091c\u094d\u092f\u093e\u0926\u093e \u0959\u092c\u0930\u0947\u0902 \u092a\u095d\u0947\u0902 " + appName + " \u090f\u092a\u094d\u092a \u092e\u0947\u0902.. \u0917\u0942\u0917\u0932 \u092a\u094d\u0932\u0947 \u0938\u094d\u091f\u094b\u0930 \u0938\u0947 \u0905\u092d\u0940 " + appName + " \u090f\u092a\u094d\u092a \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\nDownload " + appName + " app now from Google Play Store"; // default
        }

        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        share_intent.putExtra(Intent.EXTRA_TEXT, newsText);
        share_intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser carries the read-permission flag, so the chosen app can open the image Uri.
        context.startActivity(Intent.createChooser(share_intent, "Share via"));
    }

    private File getScreenshot(View view) {

        // The millisecond timestamp keeps prefixes distinct, and createTempFile adds its own
        // random digits and the ".jpg" suffix.
        StringBuilder url = new StringBuilder();
        url.append("News_Star_App_");
        url.append(String.valueOf(System.currentTimeMillis()));
        File imageFile = null;
        try {
            // If the view has no size, getDrawingCache gives null and createBitmap throws. The
            // catch below prints the error and null is returned, so the callers show their error
            // toast.
            view.setDrawingCacheEnabled(true);
            // The bitmap is copied before the cache is disabled, because disabling it releases the
            // cache bitmap.
            Bitmap setDrawingCache = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            // Files go to the shared public Pictures directory. If createTempFile fails, imageFile
            // stays null and is returned as null.
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                imageFile = File.createTempFile(url.toString(), ".jpg", storageDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Written at JPEG quality 100. An exception after the file was created is caught below
            // and the file is still returned, even if it was only partly written.
            if (imageFile != null) {
                FileOutputStream fos = new FileOutputStream(imageFile);
                setDrawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    private void takeScreenshot(View view) {
        CharSequence timestamp = String.valueOf(System.currentTimeMillis());
        // The name is the app name with spaces turned into underscores plus "_App_" and the time,
        // so "News Star" gives News_Star_App_<millis>.jpg in the external storage root.
        String saveFileName = context.getString(R.string.app_name).replace(" ", "_") + "_App_" + timestamp;

        try {
            // image path on external storage
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + saveFileName + ".jpg";

            // create bitmap screen capture
            view.setDrawingCacheEnabled(true);
            // Copied for the same reason as in getScreenshot: disabling the cache releases its
            // bitmap.
            Bitmap setDrawingCache = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream fos = new FileOutputStream(imageFile);
            setDrawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // Only reached after the stream is closed, so the viewer opens a complete file.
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

    public void createLink(String newsTitle, String newsLink, String newsImage) {
        String Host = context.getPackageName().substring(4);
        // The preview title and description are both the news title, and a null image becomes
        // Uri.EMPTY. context must be an Activity for this cast, and tying the listener to it drops
        // the callback once that activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(newsLink)).setDomainUriPrefix("https://" + Host + ".page.link").setAndroidParameters(new DynamicLink.AndroidParameters.Builder(context.getPackageName()).setMinimumVersion(12).build()).setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(newsTitle).setDescription(newsTitle).setImageUrl(newsImage != null ? Uri.parse(newsImage) : Uri.EMPTY).build()).buildShortDynamicLink().addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                // A successful request shares the short link. On failure a null link is passed,
                // and shareNewsWithLink falls back to the store details text.
                if (task.isSuccessful()) {
                    // Short link created
                    Uri shortLink = task.getResult().getShortLink();
                    shareNewsWithLink(newsTitle, String.valueOf(shortLink));
                    Uri flowchartLink = task.getResult().getPreviewLink();
                } else {
                    // Error
                    shareNewsWithLink(newsTitle, null);
                }
            }
        });
    }

    public void shareNewsWithLink(String newsTitle, String shortLink) {
        // Plain-text share through the chooser; no image or Uri permission is involved.
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        String directMsg = newsTitle + "\n" + "full news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName();
        String linkMsg = newsTitle + "\n" + shortLink;

        share_intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        // linkMsg is built even when shortLink is null but only used when it is non-null;
        // otherwise the text points to this app's store details page.
        if (shortLink != null) {
            share_intent.putExtra(Intent.EXTRA_TEXT, linkMsg);
        } else {
            //no short link
            share_intent.putExtra(Intent.EXTRA_TEXT, directMsg);
        }
        context.startActivity(Intent.createChooser(share_intent, "Share via"));
    }


    /////Ads
    public void onDestroy() {
        // Frees the interstitial's resources when one was assigned, so it should run when the host
        // is destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;

}

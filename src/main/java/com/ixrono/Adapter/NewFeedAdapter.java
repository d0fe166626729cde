/*
 * Binds a list of news items to feed cards in a RecyclerView, and shows a null entry as a
 * load-more spinner row. Each bind fills in the text and image. It reads the saved-news list that
 * Paper keeps under Common.PAPER_SAVED_NEWS to decide whether the save or the unsave button shows,
 * and it wires the share, screenshot, messaging, save and unsave buttons. Sharing either builds a
 * Firebase short dynamic link and shares text, or captures the card frame to a JPEG through
 * getScreenshot and sends it with a caption chosen by SHARE_DIRECT_LINK. Unsave records the
 * removed item and its index, so the snackbar action can put it back through saveReadLaterNews.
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

import androidx.annotation.NonNull;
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

import static com.ixrono.AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY;
import static com.ixrono.AnalyticsApplication.SHARE_DIRECT_LINK;
import static com.ixrono.AnalyticsApplication.images;
import static com.ixrono.Common.Common.isAdminAccess;

/**
 * The Context passed in must be an Activity when createLink runs, because that method casts it to
 * attach its completion listener; the other methods only need a Context that can start activities.
 */
public class NewFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * The constructor replaces this empty list with the caller's own list reference. Items the
     * caller adds or removes, including null loading placeholders, show up here once the caller
     * notifies the adapter.
     */
    private ArrayList<Item> feedItemsArrayList = new ArrayList<>();
    private Context context;

    /**
     * Created outside this class; onDestroy releases it when it has been set.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * unSaveReadLaterNews sets this to the removed item and its index, and that method's snackbar
     * action reads both to reinsert the item. A later unsave overwrites them, so the action
     * restores whichever removal came last; -1 means nothing has been removed yet.
     */
    private Item lastUnSavedItem = null;
    private int lastUnSavedItemPosition = -1;
    public int counter = 1;

    public NewFeedAdapter(ArrayList<Item> feedItemsArrayList, Context context) {
        this.feedItemsArrayList = feedItemsArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any view type other than VIEW_TYPE_ITEM gets the progress bar layout, matching
        // getItemViewType, which returns only the two constants.
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_item, parent, false);
            return (new FeedViewHolder(view));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loadmore_progressbar, parent, false);
            return (new LoadingViewHolder(view));
        }
    }

    /**
     * Holds only the progress bar of the load-more row, and showLoadingView leaves it as inflated.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbarLoadMore);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Listeners are attached again on every bind because holders are recycled. Each listener
        // captures the feedItem of this bind, so a reused card acts on the item it currently
        // shows.
        if (holder instanceof FeedViewHolder) {
            FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
            Item feedItem = feedItemsArrayList.get(position);
            try {

                feedViewHolder.txtTitle.setText(feedItem.getTitle());
                feedViewHolder.txtPubDate.setText(feedItem.getPubDate());
                String[] splitDesc = feedItem.getDescription().split(">");
                feedViewHolder.txtDesc.setText(feedItem.getTitle());

                // A null or empty thumbnail falls back to a random entry of
                // AnalyticsApplication.images, so the same item may show a different picture each
                // time it is rebound.
                if (feedItem.getThumbnail() != null &&
                        !feedItem.getThumbnail().isEmpty()) {
                    Picasso.with(context)
                            .load(feedItem.getThumbnail())
                            .placeholder(R.drawable.ic_launcher_web)
                            .into(feedViewHolder.imgFeedPhoto);
                } else {

                    // no thumbnail: pick a random fallback image
                    Picasso.with(context)
                            .load(images[new Random().nextInt(images.length)])
                            .placeholder(R.drawable.ic_launcher_web)
                            .into(feedViewHolder.imgFeedPhoto);

                }

                // isNewsSaved reads the whole saved list from storage on every bind, and
                // afterwards exactly one of the two buttons is visible.
                if(isNewsSaved(feedItem.getLink())){

                    feedViewHolder.btnSaveNews.setVisibility(View.GONE);
                    feedViewHolder.btnUnSaveNews.setVisibility(View.VISIBLE);

                }else {
                    feedViewHolder.btnUnSaveNews.setVisibility(View.GONE);
                    feedViewHolder.btnSaveNews.setVisibility(View.VISIBLE);
                }


                feedViewHolder.btnShareNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The watermark is shown only while the card frame is captured, and is
                        // hidden again later in the same click.
                        feedViewHolder.logoWatermark.setVisibility(View.VISIBLE);
                        // When SHARE_DIRECT_LINK is "on", the share is plain text with a short
                        // link that createLink builds asynchronously. Any other value shares a
                        // screenshot of the card.
                        if(SHARE_DIRECT_LINK.equals("on")) {
                            createLink(feedItem.getTitle(), feedItem.getLink(), feedItem.getThumbnail());
                        }else {

                            shareScreenshotNews(feedItem.getTitle(),getScreenshot(feedViewHolder.feedFrame));

                        }
                        feedViewHolder.logoWatermark.setVisibility(View.GONE);

                    }
                });

                // Shares a screenshot through the system chooser whatever SHARE_DIRECT_LINK says,
                // so the "on" caption branch in shareScreenshotNews is reached from here.
                feedViewHolder.btnScreenshot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        feedViewHolder.logoWatermark.setVisibility(View.VISIBLE);

                        shareScreenshotNews(feedItem.getTitle(),getScreenshot(feedViewHolder.feedFrame));

                        feedViewHolder.logoWatermark.setVisibility(View.GONE);


                    }
                });

                // Uses the same capture as the screenshot button, but sends it to a single
                // messaging app through shareOnWhatsapp.
                feedViewHolder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        feedViewHolder.logoWatermark.setVisibility(View.VISIBLE);

                        shareOnWhatsapp(feedItem.getTitle(),getScreenshot(feedViewHolder.feedFrame));

                        feedViewHolder.logoWatermark.setVisibility(View.GONE);


                    }
                });

                feedViewHolder.btnSaveNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The buttons are flipped before the write so the card reflects the tap at
                        // once. Passing -1 makes saveReadLaterNews append the item at the end.
                        feedViewHolder.btnSaveNews.setVisibility(View.GONE);
                        feedViewHolder.btnUnSaveNews.setVisibility(View.VISIBLE);
                        saveReadLaterNews(feedItem,-1, v);
                    }
                });

                feedViewHolder.btnUnSaveNews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        feedViewHolder.btnUnSaveNews.setVisibility(View.GONE);
                        feedViewHolder.btnSaveNews.setVisibility(View.VISIBLE);
                        // Removal goes by link. getSavedNewsPosition picks the last stored entry
                        // with that link, so each tap removes only one of any duplicates.
                        unSaveReadLaterNews(feedItem.link, v);
                    }
                });


            } catch (Exception e) {
                // Any exception during binding is printed and the card stays as far as it got. The
                // click listener below is set outside the try, so taps still work.
                e.printStackTrace();
            }
            // The position argument is not used; the item comes from the bind that set this
            // listener.
            feedViewHolder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onclick(View view, int position, boolean isLongClick) {
                    // A short tap hands the item link and DETAILS_TRANSITION_FREQUENCY to
                    // AnalyticsApplication.adViewer. A long press opens SendNotificationActivity,
                    // filled in from the item, only when Common.isAdminAccess is true; otherwise
                    // it does nothing, and because onLongClick returns true no short tap follows.
                    if (!isLongClick) {

                        //show add
                        AnalyticsApplication.adViewer(feedItem.getLink(), DETAILS_TRANSITION_FREQUENCY, context);

                    } else {
                        if (isAdminAccess) {
                            context.startActivity(new Intent(context, SendNotificationActivity.class)
                                    .putExtra("msgTitle", feedItem.getTitle())
                                    .putExtra("msgDesc", feedItem.getTitle())
                                    .putExtra("image", feedItem.getThumbnail())
                                    .putExtra("link", feedItem.getLink()));
                        }
                    }
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);

        }

    }

    /**
     * Loads the stored list, or an empty list when the key is absent, inserts the item and writes
     * the whole list back. A position of -1 appends; any other value inserts at that index and
     * shifts later entries, so it must lie between 0 and the list size or add throws
     * IndexOutOfBoundsException. For example, with three saved items, position 1 puts the item
     * second and moves the old second and third items to indexes 2 and 3.
     */
    private void saveReadLaterNews(Item feedItem,int position, View v) {


        ArrayList<Item> list = new ArrayList<>();
        ArrayList<Item> myList = new ArrayList<>();
        Paper.init(context);
        list = Paper.book().read(Common.PAPER_SAVED_NEWS, myList);

        if(position == -1) {
            list.add(feedItem);
        }else {
            list.add(position,feedItem);
        }



        Paper.book().write(Common.PAPER_SAVED_NEWS, list);

        // The snackbar action opens SavedNewsActivity to show the stored list.
        Snackbar snack = Snackbar.make(v, "News saved to read later", Snackbar.LENGTH_LONG);
        snack.setAction("SEE LIST", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.startActivity(new Intent(context, SavedNewsActivity.class));

            }
        });
        snack.show();


    }

    /**
     * When the link is found, the entry is removed and kept in lastUnSavedItem together with its
     * index. When it is not found, the list is written back unchanged and the earlier undo state
     * stays. In both cases the snackbar is shown.
     */
    private void unSaveReadLaterNews(String link, View v) {


        ArrayList<Item> list = new ArrayList<>();
        ArrayList<Item> myList = new ArrayList<>();
        Paper.init(context);
        list = Paper.book().read(Common.PAPER_SAVED_NEWS, myList);

        int position = getSavedNewsPosition(list, link);
        if(list.size() > 0) {
            if (position > -1) {
                lastUnSavedItem = list.get(position);
                lastUnSavedItemPosition = position;
                list.remove(position);
            }
        }
        Paper.book().write(Common.PAPER_SAVED_NEWS, list);

        Snackbar snack = Snackbar.make(v, "Removed from read later list", Snackbar.LENGTH_LONG);
        snack.setAction("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reinsertion uses the recorded index, so the item returns to its old slot as long
                // as the list has not shrunk below that index in the meantime.
                if(lastUnSavedItem != null && lastUnSavedItemPosition != -1) {
                    saveReadLaterNews(lastUnSavedItem, lastUnSavedItemPosition, view);
                }

            }
        });
        snack.show();


    }

    /**
     * An empty list skips the search and gives false, the same result as a link that is not
     * stored.
     */
    private boolean isNewsSaved(String link) {

        ArrayList<Item> list = new ArrayList<>();
        ArrayList<Item> myList = new ArrayList<>();
        Paper.init(context);
        list = Paper.book().read(Common.PAPER_SAVED_NEWS, myList);
        int position = -1;
        if (list.size() > 0) {
            position = getSavedNewsPosition(list, link);
        }

        return position > -1;
    }

    /**
     * Scans every entry and overwrites the match each time, so the result is the last index whose
     * link equals the given one, or -1. For links [a, b, a] and link a it returns 2. Entries with
     * a null link are skipped, and a null argument never matches, because equals on a non-null
     * string with null is false.
     */
    private int getSavedNewsPosition(ArrayList<Item> list, String link) {

        int position = -1;

        for (int i = 0; i < list.size(); i++) {
            Item curItem = list.get(i);
            if (curItem.getLink() != null) {
                if (curItem.getLink().equals(link)) {
                    position = i;
                }
            }

        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list marks the load-more row.
        return feedItemsArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return feedItemsArrayList.size();
    }

    /**
     * Forwards taps and long presses on the whole card to the ItemClickListener that
     * onBindViewHolder sets. That listener must be set before the first tap, because onClick calls
     * it directly.
     */
    public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto;
        LinearLayout btnShareNews, btnSaveNews, btnUnSaveNews, btnScreenshot, btnWhatsapp;
        ImageView btnReadFull;
        View feedCard;
        View feedFrame;
        View logoWatermark;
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
            // getAdapterPosition can be RecyclerView.NO_POSITION while the item is being removed
            // or before layout, and the value is passed through unchanged.
            itemClickListener.onclick(v, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press so the normal click is not also delivered.
            itemClickListener.onclick(v, getAdapterPosition(), true);
            return true;
        }
    }

    /**
     * Takes the file from getScreenshot, and a null file only shows an error toast. Builds the
     * image URI, attaches the image and the caption, grants read permission on the URI and
     * restricts the intent to one app package. When that app is not installed, startActivity
     * throws and the catch shows the exception text.
     */
    public void shareOnWhatsapp(String title, File file) {
        if (file == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uriToImage;
        // Up to API 23 a plain file URI is passed. Above that, FileProvider needs a provider
        // registered under the package name plus ".provider" whose paths cover the Pictures
        // directory, or getUriForFile throws IllegalArgumentException before the try below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uriToImage = Uri.fromFile(file);
         } else {
            uriToImage = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", file);
        }

        try {

            // setAction replaces ACTION_MAIN, so the intent that is sent is ACTION_SEND.
            Intent shareIntent = new Intent(Intent.ACTION_MAIN);
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");

            // The app name, wrapped in single quotes, is spliced into the fixed caption text.
            String append = "'"+context.getString(R.string.app_name)+"'";

            String text =   "";

            // The caption depends on SHARE_DIRECT_LINK. "on" appends the store details URL for
            // this package; "search" appends a store search URL with the app name's spaces turned
            // into plus signs, so an app name of My News gives q=My+News; "store" appends the
            // store home URL; any other value adds no link.
            if(SHARE_DIRECT_LINK.equals("on")) {
                    text =   title + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName() ;
            }else if(SHARE_DIRECT_LINK.equals("search")) {
                    text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store\n\n" +
                            "https://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ","+");
            }else if(SHARE_DIRECT_LINK.equals("store")) {

                    text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store\n\n" +
                            "https://play.google.com/store/";
            }else {
                    text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store";
            }




            // Image Path
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            // Text Caption
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra("jid", "91" + "XXXXXXXXXX" + "@s.whatsapp.net");
            // Without this grant, the receiving app cannot read a content URI handed out by
            // FileProvider.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.setPackage("com.whatsapp");
            context.startActivity(shareIntent);

        }catch (Exception e){

            Toast.makeText(context, "Error\n"+e.toString(), Toast.LENGTH_SHORT).show();


        }

    }


    /**
     * file comes from getScreenshot, which returns null when the image file could not be created
     * or written; then only an error is shown.
     */
    public void shareScreenshotNews(String title, File file) {
        if (file == null) {
            Toast.makeText(context, "Error\nThe screenshot could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uriToImage;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uriToImage = Uri.fromFile(file);
         } else {
            uriToImage = FileProvider.getUriForFile(
                    context, context.getApplicationContext().getPackageName() + ".provider", file);
        }

        // Unlike shareOnWhatsapp, the intent goes through a chooser, so any app that accepts image
        // shares can receive it, and startActivity is not wrapped in a try.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        String append = "'"+context.getString(R.string.app_name)+"'";

        String text =   "";

        // Uses the same caption rules by SHARE_DIRECT_LINK as shareOnWhatsapp.
        if(SHARE_DIRECT_LINK.equals("on")) {
            text =   title + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName() ;
        }else if(SHARE_DIRECT_LINK.equals("search")) {
            text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store\n\n" +
                    "https://play.google.com/store/search?q=" + context.getString(R.string.app_name).replace(" ","+");
        }else if(SHARE_DIRECT_LINK.equals("store")) {

            text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store\n\n" +
                    "https://play.google.com/store/";
        }else {
            text =   title + "\n\nयह खबर और ज्यादा ख़बरें पढ़ें " + append + " एप्प में.. गूगल प्ले स्टोर से अभी " + append + " एप्प डाउनलोड करें\nDownload " + append + " app now from Google Play Store";
        }


        shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.putExtra(Intent.EXTRA_STREAM,uriToImage);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        context.startActivity(Intent.createChooser(shareIntent,"Share via"));
    }

    /**
     * Copies the view's drawing cache into a new bitmap before the cache is disabled, because
     * disabling it discards the cached bitmap, then writes it as a quality-100 JPEG into the
     * public Pictures directory. createTempFile adds a random number between the timestamped
     * prefix and ".jpg". Returns null when the file cannot be created or the capture fails first;
     * if the file is created but writing fails, the error is printed and the file is still
     * returned.
     */
    private File getScreenshot(View v) {

        String filename = "News_Star_App_" + String.valueOf(System.currentTimeMillis());
        File imagePath = null;

        try {

            // create bitmap screen capture
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            File exdir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            try {
                imagePath = File.createTempFile(
                        filename,  /* name */
                        ".jpg",   /* suffix */
                        exdir      /* directory */
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos;
            try {
                if (imagePath != null) {
                    fos = new FileOutputStream(imagePath);

                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }


        return imagePath;
    }

    /**
     * Captures the view the same way as getScreenshot, but writes to a fixed path in the external
     * storage root. The name is the app name with spaces turned into underscores plus the
     * timestamp. The file is then opened with openScreenshot, and any failure is only printed.
     */
    private void takeScreenshot(View v) {
        String date = String.valueOf(System.currentTimeMillis());

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" +context.getString(R.string.app_name).replace(" ","_") +"_App_" + date + ".jpg";

            // create bitmap screen capture
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);

            // create file
            File imageFile = new File(mPath);

            FileOutputStream fos = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            openScreenshot(imageFile);
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }


    /**
     * Asks an app that views images to open the file through a plain file URI.
     */
    private void openScreenshot(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "image/*");
        context.startActivity(intent);
    }

    /**
     * Left empty because the inflated layout already shows its progress bar.
     */
    private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        //ProgressBar would be displayed
    }

    /**
     * Builds a Firebase short dynamic link to the item URL. Its domain prefix is the package name
     * without its first four characters, so a package named com.example gives example as the
     * subdomain. The Android parameters name this package with minimum version 12, and the social
     * preview uses the title as both title and description, plus the thumbnail, or Uri.EMPTY when
     * it is null. Success and failure both end in shareNewsWithLink, with null on failure.
     */
    public void createLink(String title, String url, String image) {

        String packageName = context.getPackageName().substring(4);

        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix("https://"+packageName+".page.link")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(context.getPackageName())
                                .setMinimumVersion(12)
                                .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(title)
                                .setDescription(title)
                                .setImageUrl(image != null ? Uri.parse(image) : Uri.EMPTY)
                                .build())
                .buildShortDynamicLink()
                .addOnCompleteListener((Activity) context,
                        new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                                if (task.isSuccessful()) {
                                    // Short link created
                                    Uri shortLink = task.getResult().getShortLink();

                                    shareNewsWithLink(title, String.valueOf(shortLink));
                                    Uri flowchartLink = task.getResult().getPreviewLink();

                                } else {
                                    // Error
                                    shareNewsWithLink(title, null);

                                }
                            }
                        });
    }
    /**
     * A null shortLink switches to the longer body that carries the store details URL for this
     * package. Otherwise the title and the short link are shared as plain text through a chooser.
     */
    public void shareNewsWithLink(String title, String shortLink) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareLongBody = title + "\nfull news here..  http://play.google.com/store/apps/details?id=" + context.getPackageName() ;
        String shareShortBody = title + "\n" + shortLink;

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        if (shortLink != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareShortBody);
        } else {
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLongBody);
        }

        //load more apps that can provide a shareable text
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Call this when the owner is torn down, so the interstitial held in interstitialAd is
     * destroyed; mInterstitialAd is left untouched.
     */
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

}

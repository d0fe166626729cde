/*
 * Wraps another RecyclerView adapter and maps positions between its own rows and the wrapped
 * adapter's rows. Ad rows appear only after the NativeAdsManager, created on first attachment,
 * reports loaded ads. Until then every count and position passes straight through. Callers build
 * it with Builder.with, an optional interval and build.
 */
package com.ixrono.FacebookFeedAds;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

/**
 * Shows the wrapped adapter's rows with an Audience Network native ad row after every
 * adItemInterval rows, once ads have loaded; until then only the wrapped rows. Every change of the
 * wrapped adapter is passed on, since the callers notify the wrapped adapter.
 */
public class NativeFBAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not match any view type of the wrapped adapter, or its rows would be taken for ads.
     */
    private static final int TYPE_FB_NATIVE_ADS = 900;

    private final String placementId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int adItemInterval;
    private NativeAdsManager nativeAdsManager;
    /**
     * Turns true once and never back, so the ad rows appear all at once and stay after that.
     */
    private boolean adsLoaded;

    private NativeFBAdAdapter(Builder builder) {
        placementId = builder.placementId;
        adapter = builder.adapter;
        adItemInterval = builder.adItemInterval;
        // Every fine-grained change is widened to a full refresh, because any inserted or removed
        // row shifts the ad positions after it.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (nativeAdsManager == null) {
            // Asks for 5 ads and is made only once, even if the adapter is attached again.
            nativeAdsManager = new NativeAdsManager(recyclerView.getContext(), placementId, 5);
            nativeAdsManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    // Once ads load, the count grows and positions shift, so the whole list is
                    // refreshed. An ad error leaves adsLoaded false and shows only the wrapped
                    // rows.
                    adsLoaded = true;
                    notifyDataSetChanged();
                }

                @Override
                public void onAdError(AdError adError) {
                }
            });
            nativeAdsManager.loadAds();
        }
    }

    private boolean isAdPosition(int position) {
        // With interval 4 every fifth row is an ad, that is positions 4, 9, 14 and so on.
        return adsLoaded && (position + 1) % (adItemInterval + 1) == 0;
    }

    /** The wrapped adapter's position for a row of this adapter that is not an ad. */
    int convertAdPosition2OrgPosition(int position) {
        // Subtracts the ad rows that come before. With interval 4, position 7 gives 7 - 7/5 = 6
        // and position 3 stays 3.
        return adsLoaded ? position - position / (adItemInterval + 1) : position;
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Adds one ad for each full interval. With interval 4, 8 rows give 10, 4 rows give 5 with
        // the last row an ad, and 3 rows give 3.
        return adsLoaded ? count + count / adItemInterval : count;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdPosition(position) ? TYPE_FB_NATIVE_ADS : adapter.getItemViewType(convertAdPosition2OrgPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FB_NATIVE_ADS) {
            // Ad rows are a bare TextView; the empty subclass exists only because ViewHolder is
            // abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isAdPosition(position)) {
            // Each bind takes the next ad from the manager, so a row bound again may show another
            // advertiser, and a null ad shows an empty text.
            NativeAd ad = nativeAdsManager.nextNativeAd();
            ((TextView) holder.itemView).setText(ad == null ? "" : ad.getAdvertiserName());
        } else {
            adapter.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    public static class Builder {
        private final String placementId;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        /**
         * With the default of 4, four wrapped rows come before each ad.
         */
        private int adItemInterval = 4;

        private Builder(String placementId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            this.placementId = placementId;
            this.adapter = adapter;
        }

        public static Builder with(String placementId, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
            return new Builder(placementId, adapter);
        }

        public Builder adItemIterval(int interval) {
            adItemInterval = interval;
            return this;
        }

        public NativeFBAdAdapter build() {
            return new NativeFBAdAdapter(this);
        }
    }
}

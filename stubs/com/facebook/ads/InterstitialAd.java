// Stand-in for the Facebook Audience Network SDK's InterstitialAd (no ad server here): an empty placement id gets no fill, any other id loads; show reports displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdExtendedListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /**
     * Answers on the main looper after this call returns: a null or empty placement id fails with
     * a no-fill error (1001); any other id loads, and isAdLoaded() turns true before onAdLoaded.
     */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Without a loaded ad, returns false and reports nothing. Otherwise the ad is used up, and
     * onInterstitialDisplayed then onInterstitialDismissed come on the main looper after this call.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // The SDK reports dismissal only when the user closes the full-screen ad; here both
        // callbacks run back to back.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public static class InterstitialAdLoadConfigBuilder {

        private InterstitialAdExtendedListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdExtendedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here; the SDK uses the flags to choose what media to cache before onAdLoaded.
         */
        public InterstitialAdLoadConfigBuilder withCacheFlags(EnumSet<CacheFlag> flags) {
            return this;
        }

        /**
         * Ignored here, and no rewarded callback is ever made.
         */
        public InterstitialAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {

        private final InterstitialAdExtendedListener listener;

        private InterstitialLoadAdConfig(InterstitialAdExtendedListener listener) {
            this.listener = listener;
        }
    }
}

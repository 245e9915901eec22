// Stand-in for the Facebook Audience Network SDK's NativeAdBase (no ad server here): an empty placement id gets no fill, any other id a plain ad whose texts are made from it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class NativeAdBase implements Ad {

    private final String placementId;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Answers on the main looper after this call returns: a null or empty placement id fails with
     * a no-fill error (1001); any other id loads.
     */
    public void loadAd(NativeLoadAdConfig config) {
        NativeAdListener listener = config.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public void unregisterView() {
    }

    /**
     * Built from the placement id here, so id p gives "Test ad p"; the SDK returns the served ad's
     * texts.
     */
    public String getAdvertiserName() {
        return "Test ad " + placementId;
    }

    public String getAdBodyText() {
        return "Test ad body " + placementId;
    }

    public String getAdSocialContext() {
        return "Social context " + placementId;
    }

    /**
     * Fixed true here; the SDK reports whether the served ad has one.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install " + placementId;
    }

    public static class NativeAdLoadConfigBuilder {

        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here; the SDK uses the flag to choose which media to pre-cache.
         */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {

        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        /** The tag is ignored. */
        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}

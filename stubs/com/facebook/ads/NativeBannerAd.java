// Stand-in for the Facebook Audience Network SDK's NativeBannerAd (no ad server here): see NativeAdBase; views registered for interaction are ignored.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Does nothing, unlike the SDK, which registers these views for click and impression tracking.
     */
    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}

// Stand-in for the Facebook Audience Network SDK's NativeAd (no ad server here): see NativeAdBase; views registered for interaction are ignored.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * No-op; the SDK makes these views clickable and counts impressions.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
    }
}

// Stand-in for the Facebook Audience Network SDK's AdOptionsView (no ad server here): an empty view; the ad, layout, orientation, size and colour are ignored.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ad and layout are ignored; the SDK's view shows the AdChoices icon.
     */
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout,
                         Orientation orientation, int iconSizeDp) {
        super(context);
    }

    public void setIconColor(int color) {
    }

    public enum Orientation {
        HORIZONTAL
    }
}

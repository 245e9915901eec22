// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (no ad server here): initialization does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

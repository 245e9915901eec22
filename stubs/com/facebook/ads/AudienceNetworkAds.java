// Stand-in for the Facebook Audience Network SDK's AudienceNetworkAds (no ad server here): initialization only records that it ran.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Set by initialize, so a test can see whether the SDK was started. */
    public static boolean initialized;

    /**
     * Only sets the flag; the SDK starts itself.
     */
    public static void initialize(Context context) {
        initialized = true;
    }
}

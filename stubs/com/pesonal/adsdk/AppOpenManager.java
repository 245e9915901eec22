// Stand-in for the ad SDK's app-open ad helper (no ad server here): it keeps the current screen and
// asks for an app-open ad for the stored AppOpenID, which never fills, so none is shown.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;

public class AppOpenManager {

    private static Activity currentActivity;

    /** The requested ad unit id; an app-open ad is never shown by this stand-in. */
    final String adUnitId;

    public AppOpenManager() {
        adUnitId = currentActivity == null ? "" : currentActivity
                .getSharedPreferences(currentActivity.getPackageName(), Context.MODE_PRIVATE)
                .getString("AppOpenID", "");
    }

    public static void j(Activity activity) {
        currentActivity = activity;
    }
}

// Stand-in for the ad SDK's loader: starts the stand-in ad networks for the given screen.
package loader;

import android.app.Activity;

import app.ads.AdManager;

public class AdLoader {

    public static void loadAds(Activity activity) {
        AdManager.getInstance(activity);
        AdManager.initAdSdks();
    }
}

// Stand-in for the AdMob SDK's interstitial ad (no ad server here): an empty ad unit id gets no fill, any other id an ad whose show is only counted.
package o5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {

    /**
     * Answers on the main looper after this call returns: a null or empty ad unit id fails with a
     * no-fill error (code 3); any other id loads an interstitial.
     */
    public static void a(Context context, String adUnitId, e5.f_2 request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.a(new e5.m_2(3, "No fill."));
            } else {
                callback.b(new a());
            }
        });
    }

    /** How often show was called: there is no ad to display, and no show listener is registered. */
    public int shows;

    /** Counts the show; displays nothing. */
    public void d(Activity activity) {
        shows++;
    }
}

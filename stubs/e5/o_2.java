// Stand-in for the AdMob SDK's MobileAds entry point (no ad server here): init records that it ran, then reports completion.
package e5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o_2 {

    /** Set by init, so a test can see whether the SDK was started. */
    public static boolean initialized;

    /** Reports completion to the listener on the main looper, after this call returns. */
    public static void a(Context context, k5.c_2 listener) {
        initialized = true;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new k5.b_2() {
        }));
    }
}

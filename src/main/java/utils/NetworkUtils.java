/*
 * Static helpers: one asks ConnectivityManager whether the active network is connected, the other
 * two read and write booleans in one private preferences file named by PREFS.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Connectivity check and the app's boolean flags, kept in one preferences file. */
public class NetworkUtils {

    private static final String PREFS = "app_flags";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        // A key never written reads as false.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}

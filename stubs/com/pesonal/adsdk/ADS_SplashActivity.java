// Stand-in for the ad SDK's splash screen and its settings server (no server here): it serves the
// settings document that it holds, by default a plain one, and hands it to AdManager.fetchSettings.
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdManager;
import app.ads.SettingsCallback;
import utils.NetworkUtils;

public class ADS_SplashActivity extends AppCompatActivity {

    private static final String PLAIN_DOCUMENT = "{\"APP_SETTINGS\":{\"app_AppOpenAdStatus\":0,"
            + "\"app_needInternet\":0,\"app_updateAppDialogStatus\":0,\"app_redirectOtherAppStatus\":0,"
            + "\"app_dialogBeforeAdShow\":0,\"app_adShowStatus\":0},"
            + "\"PLACEMENT\":{\"Admob\":{\"ad_showAdStatus\":0,\"AppID\":\"\",\"Interstitial1\":\"\","
            + "\"Native1\":\"\",\"Banner1\":\"\",\"AppOpen\":\"\"},"
            + "\"Facebookaudiencenetwork\":{\"ad_showAdStatus\":0,\"Interstitial1\":\"\",\"Native1\":\"\","
            + "\"NativeBanner1\":\"\",\"Banner1\":\"\"}},\"EXTRA_DATA\":{}}";

    private static String document = PLAIN_DOCUMENT;

    /** The document's app_needInternet is 1. */
    public boolean x;

    /** Replaces the document that the stand-in server answers with. */
    public static void serveDocument(String json) {
        document = json;
    }

    /** Asks the settings server for the document; the answer comes on the main looper. */
    public void Q(final Activity activity, final int versionCode, final SettingsCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    callback.onFailure();
                    return;
                }
                try {
                    JSONObject settings = new JSONObject(document);
                    activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                            .edit().putString("response", document).commit();
                    SharedPreferences.Editor apps =
                            activity.getSharedPreferences("ad_pref", Context.MODE_PRIVATE).edit();
                    for (String key : new String[]{"MORE_APP", "MORE_APP_SPLASH", "MORE_APP_EXIT"}) {
                        JSONArray list = settings.optJSONArray(key);
                        apps.putString(key, list == null ? "[]" : list.toString());
                    }
                    apps.commit();
                    x = settings.getJSONObject("APP_SETTINGS").optInt("app_needInternet") == 1;
                } catch (JSONException e) {
                    callback.onFailure();
                    return;
                }
                AdManager.getInstance(activity).fetchSettings(callback, versionCode);
            }
        });
    }

    /** Opens the store page of the app that the document redirects to. */
    public void W(Activity activity) {
        String newPackage = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getString("app_newPackageName", "");
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + newPackage)));
    }
}

/*
 * Robolectric tests of the first splash screen, each run from a settings document. A test hands a
 * JSON document to ADS_SplashActivity.serveDocument, launches M_FirstSplashActivity and advances
 * the main looper's clock through the splash timers. It then checks what AdManager and
 * SharedPreferences hold, the dialog or toast shown and the next activity started. reset serves a
 * default document before every test, and a test that serves its own before launch replaces it.
 */
package connect.app.guidefordiamond.splashexit;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pesonal.adsdk.ADS_SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AdManager;
import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.splashexit.activity.M_FirstSplashActivity;
import connect.app.guidefordiamond.splashexit.activity.M_SecondSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first splash asks the ad SDK for the settings document; AdManager decides what follows. */
@RunWith(RobolectricTestRunner.class)
public class SplashSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * appSettings is spliced in after "app_AppOpenAdStatus":0 and a comma, so it must hold at
     * least one key:value pair; an empty string would leave a trailing comma and invalid JSON.
     * extraData goes in verbatim. For example, ("\"app_needInternet\":0", "{}") gives APP_SETTINGS
     * {"app_AppOpenAdStatus":0,"app_needInternet":0}, the fixed PLACEMENT block and EXTRA_DATA {}.
     */
    private static String document(String appSettings, String extraData) {
        return "{\"APP_SETTINGS\":{\"app_AppOpenAdStatus\":0," + appSettings + "},"
                + "\"PLACEMENT\":{\"Admob\":{\"Interstitial1\":\"admob-int\",\"AppID\":\"admob-app\",\"AppOpen\":\"admob-open\"},\"Facebookaudiencenetwork\":{\"Native1\":\"fb-native\"}},"
                + "\"EXTRA_DATA\":" + extraData + "}";
    }

    @Before
    public void reset() {
        // The static AdManager instance can outlive one test, so it is cleared before each.
        AdManager.instance = null;
        ADS_SplashActivity.serveDocument(document("\"app_needInternet\":0", "{}"));
    }

    private M_FirstSplashActivity launch() {
        M_FirstSplashActivity splash = Robolectric.buildActivity(M_FirstSplashActivity.class).setup().get();
        // setup runs create, start and resume. idle then runs the tasks already due without moving
        // the clock, so timed steps such as the skip countdown stay pending until a test calls
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static TextView dialogButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Fails unless the latest dialog is showing; R.id.update is its button, whose text and
        // target differ between update and redirect.
        return dialog.findViewById(R.id.update);
    }

    @Test
    public void continueEnablesSkipAfterTheCountdownAndOpensTheSecondSplash() {
        ADS_SplashActivity.serveDocument(document("\"app_privacyPolicyLink\":\"https://example.com/policy\"", "{\"theme\":\"dark\"}"));
        M_FirstSplashActivity splash = launch();
        View skip = splash.findViewById(R.id.fl_skip);

        // Advancing 5500 ms runs every delayed task due by then, which must include the end of the
        // countdown for skip to be enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertTrue(skip.isEnabled());
        assertEquals("https://example.com/policy", AdManager.privacyPolicyLink);
        assertEquals("admob-int", AdManager.admobInterstitialId);
        // PLACEMENT values land in different stores: Admob Interstitial1 in
        // AdManager.admobInterstitialId, Facebook Native1 under "fbnative" in the "ads"
        // preferences, and Admob AppOpen under "AppOpenID" in the package-named preferences.
        assertEquals("fb-native", app.getSharedPreferences("ads", Context.MODE_PRIVATE).getString("fbnative", ""));
        assertEquals("https://example.com/policy", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE)
                .getString("app_privacyPolicyLink", ""));
        assertEquals("admob-open", app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("AppOpenID", ""));
        // EXTRA_DATA is logged under "my_log" exactly as served.
        assertTrue(ShadowLog.getLogsForTag("my_log").get(0).msg.endsWith("{\"theme\":\"dark\"}"));

        skip.performClick();
        assertEquals(M_SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aBlockedVersionShowsTheUpdateDialogThatOpensThisAppsStorePage() {
        ADS_SplashActivity.serveDocument(document("\"app_updateAppDialogStatus\":1,\"app_versionCode\":\"3,1\"", "{}"));
        M_FirstSplashActivity splash = launch();
        TextView update = dialogButton();
        assertEquals("Update Now", update.getText().toString());

        update.performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=connect.app.guidefordiamond", store.getDataString());
        // Even after 6 s of timers, skip gets no click listener, so a blocked version cannot go on
        // to the second splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(splash.findViewById(R.id.fl_skip).hasOnClickListeners());
    }

    @Test
    public void aRedirectShowsTheInstallDialogThatOpensTheNewAppsStorePage() {
        // With app_redirectOtherAppStatus 1, the same dialog says Install Now and links to
        // app_newPackageName instead of this app's own package.
        ADS_SplashActivity.serveDocument(document("\"app_redirectOtherAppStatus\":1,\"app_newPackageName\":\"com.example.next\","
                + "\"app_updateAppDialogStatus\":1,\"app_versionCode\":\"1\"", "{}"));
        M_FirstSplashActivity splash = launch();
        TextView install = dialogButton();
        assertEquals("Install Now", install.getText().toString());

        install.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.next",
                shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineAtLaunchStartsTheSplashAnew() {
        goOffline();
        M_FirstSplashActivity splash = launch();
        // With no connection at launch, the splash starts a fresh copy of itself and finishes
        // within 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(M_FirstSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void whenInternetIsNeededAndLostSkipTellsSoUntilTheConnectionIsBack() {
        ADS_SplashActivity.serveDocument(document("\"app_needInternet\":1", "{}"));
        M_FirstSplashActivity splash = launch();
        // Robolectric's default online network, kept so it can be restored further down.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Going offline only after launch tests a lost connection rather than an absent one, which
        // restarts the splash instead.
        goOffline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));

        assertEquals("Please enable internet connection to further proceed!", ShadowToast.getTextOfLatestToast());
        View skip = splash.findViewById(R.id.fl_skip);
        // Counting first shows that the click itself adds exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        skip.performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(splash.isFinishing());

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        // Skip checks the connection again on each click, so no relaunch is needed once it is
        // back.
        skip.performClick();
        assertEquals(M_SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

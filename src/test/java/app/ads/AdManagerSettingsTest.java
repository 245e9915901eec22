/*
 * Robolectric tests of how AdManager applies the settings JSON cached under "response" in the
 * preferences file named after the package, which happens when a screen first constructs it. They
 * cover which static fields each key fills, empty ids keeping earlier values, unreadable numbers
 * reading as 0, the parse stopping where app_AppOpenAdStatus is missing, the version block list,
 * promoted app lists kept in ad_pref, and which ad SDK starts for each network's status.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import connect.app.guidefordiamond.activity.M_MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings document cached in `response`, as AdManager applies it when a screen first constructs it. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerSettingsTest {

    /**
     * Everything switched on: dialog, update dialog with versions "11,12, 13" listed, app-open
     * status, AdMob's ad_showAdStatus 1 and Facebook's 0.
     */
    private static final String FULL = doc("\"app_privacyPolicyLink\":\"https://privacy\",\"app_dialogBeforeAdShow\":1,"
                    + "\"app_updateAppDialogStatus\":1,\"app_versionCode\":\"11,12, 13\",\"app_AppOpenAdStatus\":1",
            "\"ad_showAdStatus\":1,\"AppID\":\"app-1\",\"Interstitial1\":\"am-int\",\"Native1\":\"am-nat\",\"Banner1\":\"am-ban\",\"AppOpen\":\"am-open\"",
            "\"ad_showAdStatus\":0,\"Interstitial1\":\"fb-int\",\"Native1\":\"fb-nat\",\"NativeBanner1\":\"fb-nb\",\"Banner1\":\"fb-ban\"");

    private Activity screen;

    /**
     * Example: doc("\"a\":1", "", "") gives
     * {"APP_SETTINGS":{"a":1},"PLACEMENT":{"Admob":{},"Facebookaudiencenetwork":{}},"EXTRA_DATA":{}}.
     */
    private static String doc(String appSettings, String admob, String fb) {
        return "{\"APP_SETTINGS\":{" + appSettings + "},\"PLACEMENT\":{\"Admob\":{" + admob
                + "},\"Facebookaudiencenetwork\":{" + fb + "}},\"EXTRA_DATA\":{}}";
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences appPrefs() {
        // Named after the package; it holds response, AppOpenID and app_AppOpenAdStatus.
        return prefs(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Caches the document, then lets a screen construct AdManager (the first screen through onCreate). */
    private AdManager constructWith(String response) {
        appPrefs().edit().putString("response", response).commit();
        // Clearing the instance makes getInstance construct a new manager, which reads the cached
        // document again.
        AdManager.instance = null;
        if (screen == null) {
            screen = Robolectric.buildActivity(M_MainActivity.class).setup().get();
        }
        return AdManager.getInstance(screen);
    }

    @Before
    public void setUp() {
        AdManager.instance = null;
        // adShowStatus starts at 1 so a document can be seen to drop it to 0, and both SDK init
        // flags start false so each start can be seen.
        AdManager.admobShowStatus = AdManager.fbShowStatus = AdManager.dialogBeforeAdShow = 0;
        AdManager.adShowStatus = 1;
        AdManager.privacyPolicyLink = AdManager.admobNativeId = AdManager.admobInterstitialId = AdManager.admobAppOpenId = "";
        AdManager.fbNativeId = AdManager.fbNativeBannerId = AdManager.fbInterstitialId = "";
        e5.o_2.initialized = AudienceNetworkAds.initialized = false;
    }

    @Test
    public void cachedDocumentIsAppliedWhenAScreenFirstConstructsAdManager() {
        constructWith(FULL);
        assertEquals("https://privacy", AdManager.privacyPolicyLink);
        assertEquals(1, AdManager.dialogBeforeAdShow);
        // Each id comes from its network's Interstitial1, Native1 or NativeBanner1 key; the
        // Banner1 values are not checked.
        assertEquals("am-int am-nat fb-int fb-nat fb-nb", AdManager.admobInterstitialId + " " + AdManager.admobNativeId
                + " " + AdManager.fbInterstitialId + " " + AdManager.fbNativeId + " " + AdManager.fbNativeBannerId);
        assertEquals("am-open", AdManager.admobAppOpenId);
        // The app-open id and status are also written to preferences, not only to fields.
        assertEquals("am-open", appPrefs().getString("AppOpenID", ""));
        assertTrue(appPrefs().getBoolean("app_AppOpenAdStatus", false));
    }

    @Test
    public void laterDocumentKeepsStoredIdsReadsMissingOrBadValuesAsDefaultsAndStopsWithoutAppOpenStatus() {
        constructWith(FULL);
        // A non-number dialog value, an empty Native1 for both networks and a new AdMob
        // interstitial id.
        constructWith(doc("\"app_dialogBeforeAdShow\":\"often\",\"app_AppOpenAdStatus\":0",
                "\"Native1\":\"\",\"Interstitial1\":\"am-int-2\"", "\"Native1\":\"\""));
        // The link key is absent and reads as empty, "often" reads as 0, and adShowStatus, 1 from
        // setUp, is now 0.
        assertEquals("", AdManager.privacyPolicyLink);
        assertEquals(0, AdManager.dialogBeforeAdShow);
        assertEquals(0, AdManager.adShowStatus);
        // Empty ids keep the stored am-nat and fb-nat, while the non-empty am-int-2 replaces
        // am-int.
        assertEquals("am-nat am-int-2 fb-nat", AdManager.admobNativeId + " " + AdManager.admobInterstitialId + " " + AdManager.fbNativeId);

        // Without app_AppOpenAdStatus the parse ends there: what came before it is applied, the ids are not.
        constructWith(doc("\"app_privacyPolicyLink\":\"https://other\"", "\"Native1\":\"am-nat-3\"", ""));
        assertEquals("https://other", AdManager.privacyPolicyLink);
        assertEquals("am-nat", AdManager.admobNativeId);
    }

    @Test
    public void versionIsBlockedOnlyWhenListedExactlyAndTheUpdateDialogIsOn() {
        constructWith(FULL);
        // 12 appears in "11,12, 13" as is; 13 is listed only as " 13" with a leading space, and 14
        // not at all.
        assertTrue(AdManager.isVersionBlocked(12));
        assertFalse(AdManager.isVersionBlocked(13));
        assertFalse(AdManager.isVersionBlocked(14));

        // 12 is listed, but with the update dialog off nothing is blocked.
        constructWith(doc("\"app_updateAppDialogStatus\":0,\"app_versionCode\":\"12\",\"app_AppOpenAdStatus\":0", "", ""));
        assertFalse(AdManager.isVersionBlocked(12));
    }

    @Test
    public void promotedAppListsStopAtTheFirstIncompleteEntry() {
        // The same number fills every field, so 1 gives App 1, p1 and l1.
        String app = "{\"app_id\":\"%d\",\"app_name\":\"App %d\",\"app_packageName\":\"p%d\",\"app_logo\":\"l%d\",\"app_status\":\"1\"}";
        // Entry 3 has only an id and a name; the list ends there, so entry 4 is never read.
        prefs("ad_pref").edit()
                .putString("MORE_APP", "[" + String.format(app, 1, 1, 1, 1) + "," + String.format(app, 2, 2, 2, 2)
                        + ",{\"app_id\":\"3\",\"app_name\":\"App 3\"}," + String.format(app, 4, 4, 4, 4) + "]")
                .putString("MORE_APP_SPLASH", "[" + String.format(app, 5, 5, 5, 5) + "]")
                .commit();
        // An empty response still yields a manager; the app lists come from ad_pref.
        AdManager manager = constructWith("");
        assertEquals("App 1 p1 l1, App 2 p2 l2, ", names(manager.getMoreApps()));
        assertEquals("App 5 p5 l5, ", names(manager.getMoreAppsSplash()));
        // Nothing is stored for the exit list, and it comes back empty.
        assertEquals("", names(manager.getMoreAppsExit()));
    }

    private static String names(ArrayList<AppInfo> apps) {
        StringBuilder names = new StringBuilder();
        for (AppInfo app : apps) {
            names.append(app.getNameAndLink()).append(' ').append(app.getPackage()).append(' ').append(app.getIconUrl()).append(", ");
        }
        return names.toString();
    }

    @Test
    public void eachAdSdkStartsOnlyWhenItsStatusIsOn() {
        // admobShowStatus and fbShowStatus are 0 from setUp, so neither flag is set.
        AdManager.initAdSdks();
        assertFalse(e5.o_2.initialized || AudienceNetworkAds.initialized);

        constructWith(FULL);
        // FULL turns on AdMob's status only, so only e5.o_2.initialized becomes true.
        AdManager.initAdSdks();
        assertTrue(e5.o_2.initialized);
        assertFalse(AudienceNetworkAds.initialized);

        // Cleared by hand because setUp runs once per test; the swapped statuses then start only
        // the Facebook SDK.
        e5.o_2.initialized = false;
        constructWith(doc("\"app_AppOpenAdStatus\":0", "\"ad_showAdStatus\":0", "\"ad_showAdStatus\":1"));
        AdManager.initAdSdks();
        assertFalse(e5.o_2.initialized);
        assertTrue(AudienceNetworkAds.initialized);
    }
}

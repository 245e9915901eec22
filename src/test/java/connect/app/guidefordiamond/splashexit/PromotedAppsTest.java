/*
 * Tests the promoted-apps screens, which read lists of other apps as JSON from the ad_pref
 * preferences and show them in grids, dialogs and the home drawer. putApps writes such a list,
 * connectivityChanged sends the broadcast that makes a screen load it, and idle advances the
 * paused main looper so delayed dialogs appear. Taps are checked through the next started intent.
 * A name carrying a comma and a link opens that link, and any other name opens the store page for
 * its package. Further tests cover sharing, rating, the storage prompt, the privacy page and the
 * exit flow.
 */
package connect.app.guidefordiamond.splashexit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.splashexit.activity.M_ExitActivity;
import connect.app.guidefordiamond.splashexit.activity.M_HotAppsActivityExit;
import connect.app.guidefordiamond.splashexit.activity.M_MoreAppsActivity;
import connect.app.guidefordiamond.splashexit.activity.M_SecondSplashActivity;
import connect.app.guidefordiamond.splashexit.activity.M_StartActivity;
import connect.app.guidefordiamond.splashexit.activity.M_ThankYouActivity;
import connect.app.guidefordiamond.splashexit.activity.M_ThirdSplashActivity;
import connect.app.guidefordiamond.splashexit.activity.M_WebActivity;
import receivers.NetworkChangeReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotedAppsTest {
    private static final String PKG = "connect.app.guidefordiamond";
    private static final String STORE = "https://play.google.com/store/apps/details?id=";
    private Application app;
    /**
     * A small all-red PNG in the cache dir, used as every app's logo so that a loaded icon can be
     * recognised by its first pixel.
     */
    private File icon;

    @Before
    public void reset() throws Exception {
        // FileProvider keeps its roots per authority across tests, and each test has its own cache dir.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, hence setAccessible and get(null).
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AdManager.instance = null;
        // Empty before each test; the third-splash test sets its own link.
        AdManager.privacyPolicyLink = "";
        app = RuntimeEnvironment.getApplication();
        icon = new File(app.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            // An 8 by 8 bitmap filled red and written at full quality.
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted up front; the permission test denies write itself to trigger the prompt.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /** Stores the list as the settings document does: pairs of app_name and app_packageName. */
    private void putApps(String key, String... nameThenPackage) throws Exception {
        JSONArray list = new JSONArray();
        // Arguments come in pairs, so an odd count throws on the missing package. Each entry gets
        // an index-based id, the shared red logo and status "1".
        for (int i = 0; i < nameThenPackage.length; i += 2) {
            list.put(new JSONObject().put("app_id", "" + i).put("app_name", nameThenPackage[i])
                    .put("app_packageName", nameThenPackage[i + 1]).put("app_logo", icon.getPath()).put("app_status", "1"));
        }
        // commit writes synchronously, so a screen built right afterwards reads the new list.
        app.getSharedPreferences("ad_pref", 0).edit().putString(key, list.toString()).commit();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void connectivityChanged() {
        // Then idles 100 ms, so the screen's receiver and any work it posts can run.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
    }

    private void goOffline() {
        // With no active network the app sees no connection, and this holds for the rest of the
        // test.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * Pops the next started intent; null when nothing has been started since the last call.
     */
    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String nextUrl(Activity a) {
        Intent i = next(a);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    private static void assertOpens(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True once the view shows a bitmap whose top-left pixel is the logo's red, meaning the image
     * came from the logo file.
     */
    private static boolean red(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
    }

    /**
     * Runs one grid screen through a one-app list and then a two-app list. It checks that the two
     * apps show as a three-column grid, that an icon loads, that taps open the link or store page,
     * and that no connectivity receiver stays registered after pausing.
     */
    private void checkGrid(Class<? extends Activity> screen, String key, int listId) throws Exception {
        putApps(key, "Solo", "com.example.solo");
        ActivityController<? extends Activity> c = Robolectric.buildActivity(screen).setup();
        Activity a = c.get();
        RecyclerView list = a.findViewById(listId);
        connectivityChanged();
        // A single entry is shown as no data.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        putApps(key, "Alpha,https://alpha.example/page", "com.example.alpha", "Beta", "com.example.beta");
        connectivityChanged();
        assertEquals(View.GONE, a.findViewById(R.id.iv_nodata).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Items are keyed by title, because their order in the RecyclerView is not checked.
        Map<String, View> items = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            items.put(text(item, R.id.tv_title), item);
        }
        assertEquals(2, items.size());
        ImageView alphaIcon = items.get("Alpha").findViewById(R.id.iv_icon);
        // Polls up to 100 times, about two seconds of sleeping plus looper time, for the icon to
        // turn red.
        for (int i = 0; i < 100 && !red(alphaIcon); i++) {
            Thread.sleep(20); // Glide decodes off the main thread
            idle(20);
        }
        assertTrue(red(alphaIcon));
        items.get("Alpha").performClick();
        assertEquals("https://alpha.example/page", nextUrl(a));
        items.get("Beta").performClick();
        assertEquals(STORE + "com.example.beta", nextUrl(a));
        // Pause, resume and pause again; afterwards no NetworkChangeReceiver may remain
        // registered, so each resume's registration is undone by the following pause.
        c.pause();
        c.resume().pause();
        assertEquals(screen.getSimpleName(), 0, shadowOf(app).getReceiversForIntent(
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).stream().filter(r -> r instanceof NetworkChangeReceiver).count());
    }

    @Test
    public void eachScreenShowsItsListAsAGridFromTwoAppsAndATapOpensTheLinkOrStorePage() throws Exception {
        // The two splashes share one key, the more-apps screen uses another, and the hot-apps and
        // exit screens share a third.
        checkGrid(M_SecondSplashActivity.class, "MORE_APP_SPLASH", R.id.rvApplist);
        checkGrid(M_ThirdSplashActivity.class, "MORE_APP_SPLASH", R.id.rvApplist);
        checkGrid(M_MoreAppsActivity.class, "MORE_APP", R.id.rvAppList);
        checkGrid(M_HotAppsActivityExit.class, "MORE_APP_EXIT", R.id.rvAppList);
        checkGrid(M_ExitActivity.class, "MORE_APP_EXIT", R.id.rvAppList);
    }

    private void assertSharesBanner(Activity a) throws Exception {
        // A share tap starts a chooser wrapping the send intent, not the send itself.
        Intent chooser = next(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE + PKG, send.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(PKG + ".provider", uri.getAuthority());
        // The image sits in the external cache and is exposed through the provider's
        // external_cache path, as the URI path shows.
        File image = new File(a.getExternalCacheDir(), "image.png");
        assertTrue(image.length() > 0);
        assertEquals("/external_cache/image.png", uri.getPath());
    }

    private void assertRates(Activity a) {
        // Rate_Dialog must be false before the first rate tap and true after it.
        assertFalse(utils.NetworkUtils.getPrefBoolean(a, "Rate_Dialog"));
        a.findViewById(R.id.iv_rate).performClick();
        assertTrue(utils.NetworkUtils.getPrefBoolean(a, "Rate_Dialog"));
        assertEquals("market://details?id=" + PKG, nextUrl(a));
    }

    @Test
    public void secondSplashSharesRatesAndOpensMoreAppsAndTheThirdSplash() throws Exception {
        M_SecondSplashActivity a = Robolectric.buildActivity(M_SecondSplashActivity.class).setup().get();
        a.findViewById(R.id.iv_share).performClick();
        assertSharesBanner(a);
        assertRates(a);
        a.findViewById(R.id.iv_more).performClick();
        assertOpens(a, M_MoreAppsActivity.class);
        a.findViewById(R.id.iv_create).performClick();
        assertOpens(a, M_ThirdSplashActivity.class);
    }

    @Test
    public void splashesAskForStorageUnderTheCodeTheyAnswerAndCloseWhenDenied() {
        // With write denied, each splash asks for storage at startup; the request's own code and
        // permissions are handed back with every result set to the answer.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        for (Class<? extends Activity> screen : List.of(M_SecondSplashActivity.class, M_ThirdSplashActivity.class)) {
            for (int answer : new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}) {
                Activity a = Robolectric.buildActivity(screen).setup().get();
                ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
                int[] results = new int[asked.requestedPermissions.length];
                Arrays.fill(results, answer);
                a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                // Only a denial finishes the screen.
                assertEquals(answer == PackageManager.PERMISSION_DENIED, a.isFinishing());
            }
        }
    }

    @Test
    public void thirdSplashSharesRatesOpensMoreAppsPolicyStartAndExit() throws Exception {
        // Set before the screen is built, so the policy tap uses this link.
        AdManager.privacyPolicyLink = "https://policy.example/";
        M_ThirdSplashActivity a = Robolectric.buildActivity(M_ThirdSplashActivity.class).setup().get();
        a.findViewById(R.id.iv_share).performClick();
        assertSharesBanner(a);
        assertRates(a);
        a.findViewById(R.id.iv_more).performClick();
        assertOpens(a, M_MoreAppsActivity.class);

        a.findViewById(R.id.iv_privacy).performClick();
        Intent web = next(a);
        assertEquals(M_WebActivity.class.getName(), web.getComponent().getClassName());
        // Builds the web screen from the same intent and checks that the link reached its WebView.
        M_WebActivity page = Robolectric.buildActivity(M_WebActivity.class, web).setup().get();
        assertEquals("https://policy.example/", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Offline, the same tap starts nothing and shows a toast instead.
        goOffline();
        a.findViewById(R.id.iv_privacy).performClick();
        assertNull(next(a));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        // Create starts the home screen but leaves this one running; Back starts the exit screen
        // and finishes this one.
        a.findViewById(R.id.iv_create).performClick();
        assertOpens(a, M_StartActivity.class);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertOpens(a, M_ExitActivity.class);
        assertTrue(a.isFinishing());
    }

    /** Starts the home screen with the MORE_APP list and waits for the dialog due 1.5 s after the broadcast. */
    private M_StartActivity promotion(String... nameThenPackage) throws Exception {
        putApps("MORE_APP", nameThenPackage);
        M_StartActivity a = Robolectric.buildActivity(M_StartActivity.class).setup().get();
        // Clears the dialogs recorded so far, so the checks below see only the promotion dialog.
        ShadowDialog.reset();
        connectivityChanged();
        // connectivityChanged already idled 100 ms, so 1399 more reaches 1499 ms, one before the
        // dialog is due; the next 1 ms reaches 1500.
        idle(1399);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1);
        return a;
    }

    @Test
    public void homePromotionDialogShowsTheAppAndEachButtonActsAndClosesIt() throws Exception {
        // A name with a link shows "Visit Now!" and opens the link; a plain name shows "Download
        // Now!" and opens the store page.
        Activity a = promotion("Alpha,https://alpha.example/page", "com.example.alpha");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View root = d.getWindow().getDecorView();
        assertEquals("Alpha", text(root, R.id.dialog_ad_title));
        assertEquals("Visit Now!", text(root, R.id.dialog_download));
        root.findViewById(R.id.dialog_download).performClick();
        assertFalse(d.isShowing());
        assertEquals("https://alpha.example/page", nextUrl(a));

        a = promotion("Beta", "com.example.beta");
        root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Beta", text(root, R.id.dialog_ad_title));
        assertEquals("Download Now!", text(root, R.id.dialog_download));
        root.findViewById(R.id.dialog_download).performClick();
        assertEquals(STORE + "com.example.beta", nextUrl(a));

        // No thanks and dismiss each close the dialog without starting anything.
        for (int button : new int[]{R.id.tv_nothanks, R.id.dialog_dismiss}) {
            a = promotion("Beta", "com.example.beta");
            d = ShadowDialog.getLatestDialog();
            d.getWindow().getDecorView().findViewById(button).performClick();
            assertFalse(d.isShowing());
            assertNull(next(a));
        }
    }

    @Test
    public void homeWithoutAppsTellsNoDataAndOfflineShowsNoDialog() throws Exception {
        // With an empty list there is no dialog, only a toast.
        promotion();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("No Data Found!!", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        goOffline();
        promotion("Beta", "com.example.beta");
        // Offline, even five more seconds bring neither a dialog nor a toast.
        idle(5000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeDrawerSlotShowsTheCurrentAppAndATapOpensItAndMovesOnWrapping() throws Exception {
        // Offline, the home screen shows no promotion dialog, as the test above checks, which
        // leaves only the drawer slot to look at.
        goOffline();
        putApps("MORE_APP", "A,https://a.example/", "com.example.a", "B", "com.example.b", "C", "com.example.c");
        M_StartActivity a = Robolectric.buildActivity(M_StartActivity.class).setup().get();
        // The broadcast still loads the drawer slot's list while offline.
        connectivityChanged();
        // Robolectric draws no frames, so the drawer is moved without its slide animation.
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        View slot = a.findViewById(R.id.ll_applayout);
        // Each tap on the slot opens the current app and moves on to the next, wrapping from C
        // back to A.
        assertEquals("A", text(slot, R.id.tv_appname));
        slot.performClick();
        assertEquals("https://a.example/", nextUrl(a));
        assertEquals("B", text(slot, R.id.tv_appname));
        slot.performClick();
        assertEquals(STORE + "com.example.b", nextUrl(a));
        slot.performClick();
        assertEquals(STORE + "com.example.c", nextUrl(a));
        assertEquals("A", text(slot, R.id.tv_appname));

        // Closing and reopening the drawer moves the slot on once more, from A to B.
        a.drawerLayout.closeDrawer(GravityCompat.START, false);
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        assertEquals("B", text(slot, R.id.tv_appname));
        // The slot ad's outer area opens the hot-apps screen.
        a.findViewById(R.id.ll_sliderad).performClick();
        assertOpens(a, M_HotAppsActivityExit.class);
    }

    private static View exitDialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static void assertThanksAsOnlyScreen(Activity a) {
        Intent thanks = next(a);
        assertEquals(M_ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
        // Exactly NEW_TASK and CLEAR_TASK, so the thank-you screen replaces the whole task and is
        // its only screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, thanks.getFlags());
    }

    @Test
    public void exitRateDialogPromotesAnAppNotInstalledAndOnlyThenTheExitButtonLeaves() throws Exception {
        // Three entries use this app's own package, which is installed, so the dialog must pick
        // the one app that is not.
        putApps("MORE_APP_EXIT", "Mine", PKG, "Mine too", PKG, "Mine again", PKG,
                "Other,https://other.example/", "com.example.other");
        ShadowDialog.reset();
        M_ExitActivity a = Robolectric.buildActivity(M_ExitActivity.class).setup().get();
        connectivityChanged();
        View exit = a.findViewById(R.id.exitBtn);
        // The first exit tap starts nothing and schedules the dialog: after 800 ms none shows, and
        // after 200 more, 1000 ms in all, it appears.
        exit.performClick();
        assertNull(next(a));
        idle(800);
        assertNull(ShadowDialog.getLatestDialog());
        idle(200);
        View root = exitDialogRoot();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ad).getVisibility());
        assertEquals("Other", text(root, R.id.dialog_ad_title));
        // An entry with a link gets the button text "Visit".
        assertEquals("Visit", text(root, R.id.download));
        root.findViewById(R.id.download).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://other.example/", nextUrl(a));
        // After the dialog, exit leads to the thank-you screen, and a further tap starts nothing.
        exit.performClick();
        assertThanksAsOnlyScreen(a);
        exit.performClick();
        assertNull(next(a));
    }

    @Test
    public void exitRateDialogWithoutAppsRatesOrDismissesWhichFlipsRateDialog() throws Exception {
        // The three fresh exit screens share the app's preferences, so Rate_Dialog carries over
        // from step to step.
        for (int step = 0; step < 3; step++) {
            M_ExitActivity a = Robolectric.buildActivity(M_ExitActivity.class).setup().get();
            connectivityChanged();
            idle(1000);
            View root = exitDialogRoot();
            // With no apps, both the ad part and its divider are hidden.
            assertEquals(View.GONE, root.findViewById(R.id.rl_ad).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.v_divider).getVisibility());
            // Rate stores true; each dismissal then flips the stored flag: true, false, true.
            root.findViewById(step == 0 ? R.id.dialog_download : R.id.dialog_dismiss).performClick();
            assertEquals(step != 1, utils.NetworkUtils.getPrefBoolean(a, "Rate_Dialog"));
            if (step == 0) assertEquals("market://details?id=" + PKG, nextUrl(a));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Even without apps, once the dialog is closed exit leads to the thank-you screen.
            a.findViewById(R.id.exitBtn).performClick();
            assertThanksAsOnlyScreen(a);
        }
    }
}

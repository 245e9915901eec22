/*
 * Robolectric tests of AdManager's interstitial flow, run on the main looper with fake time
 * advanced by idleFor. They check that an AdMob interstitial loaded as the menu screen resumes is
 * shown on each navigation tap, and that a failed load drops it while navigation still works. For
 * the Facebook interstitial they check the one-second delayed start, a progress dialog only when
 * dialogBeforeAdShow is 1 and a network is active, holding a loaded ad while the screen is paused,
 * and that cancelling or clearing silences the callbacks while the dialog closes five seconds
 * after it appeared.
 */
package app.ads;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.activity.M_MainActivity;
import connect.app.guidefordiamond.activity.M_TipsandTricks;
import connect.app.guidefordiamond.activity.M_Weapons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdManagerInterstitialTest {

    /** A screen with no ad calls of its own, so only the test's Facebook interstitial runs. */
    public static class Screen extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * Each callback appends a word with a leading space, so two loads read " loaded loaded".
     */
    private final StringBuilder calls = new StringBuilder();
    private final AdManager.FbInterstitialCallback fbCallback = new AdManager.FbInterstitialCallback() {
        public void onLoaded() { calls.append(" loaded"); }
        public void onFailed() { calls.append(" failed"); }
    };

    /**
     * AdManager keeps a static instance and static ids, so each test resets them: no stale
     * manager, every id empty, and the dialog switched on.
     */
    @Before
    public void setUp() {
        AdManager.instance = null;
        AdManager.admobNativeId = AdManager.fbNativeId = AdManager.fbInterstitialId = AdManager.admobInterstitialId = "";
        AdManager.dialogBeforeAdShow = 1;
    }

    /**
     * Runs the main-looper tasks due within ms of fake time; idleFor(0) runs only those already
     * due.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Uses the shared instance so assertions see the manager the screen uses; an empty fbId makes
     * the load report failed.
     */
    private AdManager fbOn(Screen screen, String fbId) {
        AdManager manager = AdManager.getInstance(screen);
        manager.showFbInterstitial(screen, fbCallback, fbId);
        return manager;
    }

    @Test
    public void admobInterstitialLoadedOnResumeIsShownAndEveryTapGoesOn() {
        AdManager.admobInterstitialId = "am-int";
        // setup runs create, start and resume; the non-null check below expects the AdMob load to
        // have run by then.
        M_MainActivity screen = Robolectric.buildActivity(M_MainActivity.class).setup().get();
        idleFor(0);
        AdManager manager = AdManager.getInstance(screen);
        o5.a ad = manager.admobInterstitial;
        assertNotNull(ad);

        // One tap must both show the ad and start the next screen, so the started activity and the
        // show count are checked together.
        screen.findViewById(R.id.TipsandTricks).performClick();
        assertEquals(M_TipsandTricks.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, ad.shows);
        StringBuilder done = new StringBuilder();
        // The runnable runs at once, with no fake time passed, and the count reaches 2 on the same
        // object: showing did not drop the ad.
        manager.showAdmobInterstitialDelayed(screen, () -> done.append("done"));
        assertEquals("done", done.toString());
        assertEquals(2, ad.shows);

        // A failed load drops the loaded ad: the next steps still go on, with no ad shown.
        manager.loadAdmobInterstitial(screen, new AdManager.AdmobInterstitialCallback() {
            public void onLoaded() { done.append(" loaded"); }
            public void onFailed() { done.append(" failed"); }
        }, "");
        // Delivers the load result; the empty id makes it fail and the manager's field goes null.
        idleFor(0);
        assertEquals("done failed", done.toString());
        assertNull(manager.admobInterstitial);
        screen.findViewById(R.id.Weapons).performClick();
        assertEquals(M_Weapons.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        manager.showAdmobInterstitialDelayed(screen, () -> done.append(" done"));
        assertEquals("done failed done", done.toString());
        // Still 2: once dropped, the old ad is not shown again, yet the runnable and the tap still
        // go on.
        assertEquals(2, ad.shows);
    }

    @Test
    public void facebookInterstitialStartsAfterASecondBehindTheDialogAndIsShown() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        AdManager manager = fbOn(screen, "fb-int");
        idleFor(999);
        assertNull(manager.progressDialog);

        // Runs the task due at one second, which shows the dialog and creates the interstitial.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(manager.progressDialog.isShowing());
        InterstitialAd ad = manager.fbInterstitial;
        // Delivering the load closes the dialog and reports loaded; the ad is then shown and
        // dropped, so it is no longer loaded and the field is null.
        idleFor(0);
        assertFalse(manager.progressDialog.isShowing());
        assertEquals(" loaded", calls.toString());
        assertFalse(ad.isAdLoaded());
        assertNull(manager.fbInterstitial);

        calls.setLength(0);
        // With an empty id the load fails after one second, the dialog that appeared is already
        // closed, and no interstitial is held.
        fbOn(screen, "");
        idleFor(1000);
        assertEquals(" failed", calls.toString());
        Dialog dialog = manager.progressDialog;
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        assertNull(manager.fbInterstitial);
    }

    @Test
    public void dialogOnlyWhenAskedForAndOnline() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // With the flag at 0 no dialog is ever created, yet the ad still loads.
        AdManager.dialogBeforeAdShow = 0;
        fbOn(screen, "fb-int");
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());

        AdManager.dialogBeforeAdShow = 1;
        // No active network: even with the flag at 1 no dialog is created, while the load still
        // reports loaded.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        fbOn(screen, "fb-int");
        idleFor(1000);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(" loaded loaded", calls.toString());
    }

    @Test
    public void loadedAdWaitsWhileTheScreenIsNotResumed() {
        // pause leaves the screen created but not resumed: the load completes and is reported, but
        // the ad stays loaded and held instead of being shown.
        AdManager manager = fbOn(Robolectric.buildActivity(Screen.class).setup().pause().get(), "fb-int");
        idleFor(1000);
        assertEquals(" loaded", calls.toString());
        assertTrue(manager.fbInterstitial.isAdLoaded());
        assertFalse(manager.progressDialog.isShowing());
    }

    @Test
    public void cancelledOrClearedInterstitialNeverReportsAndTheDialogGoesAfterFiveSeconds() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        AdManager manager = fbOn(screen, "fb-int");
        idleFor(500);
        // Cancelled at 500 ms, before the one-second start: ten more seconds bring no dialog and
        // no callback.
        manager.cancelFbTimer();
        idleFor(10000);
        assertNull(manager.progressDialog);
        assertEquals("", calls.toString());

        fbOn(screen, "fb-int");
        idleFor(999);
        shadowOf(Looper.getMainLooper()).runOneTask();
        manager.clearFbInterstitial();
        // 4999 ms later the dialog is still up and no callback has come; one more millisecond
        // closes it, five seconds after it appeared.
        idleFor(4999);
        assertTrue(manager.progressDialog.isShowing());
        assertEquals("", calls.toString());
        idleFor(1);
        assertFalse(manager.progressDialog.isShowing());
    }
}

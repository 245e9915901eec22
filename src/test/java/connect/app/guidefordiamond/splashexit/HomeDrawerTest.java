/*
 * Tests the home screen's navigation drawer on Robolectric's paused main looper. The toolbar's
 * navigation button toggles the drawer, and Back closes an open drawer before it finishes the
 * screen. The drawer rows rate, share, and open the policy page, the last only with a network. The
 * drawer only moves when computeScroll runs, so idle() pumps frames by hand before any
 * isDrawerOpen check. start() gives each test a fresh home screen.
 */
package connect.app.guidefordiamond.splashexit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import app.ads.AdManager;
import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.splashexit.activity.M_StartActivity;
import connect.app.guidefordiamond.splashexit.activity.M_WebActivity;
import utils.NetworkUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's drawer: the toolbar's button, its rows and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    private M_StartActivity home;
    private DrawerLayout drawer;

    @Before
    public void start() {
        // Clears the shared ad singleton before the screen is built, so no instance carries over
        // from another test.
        AdManager.instance = null;
        home = Robolectric.buildActivity(M_StartActivity.class).setup().get();
        drawer = home.findViewById(R.id.drawer_layout);
    }

    /** Runs a second of frames; the drawer slides as each frame is drawn. */
    private void idle() {
        // 60 frames of 16 ms advance about 960 ms of clock, which the tests rely on for the slide
        // to settle.
        for (int frame = 0; frame < 60; frame++) {
            // Advances the drawer's scroller; without this call the looper would run but the
            // drawer would not move.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * The navigation icon is found by type, as the first ImageButton child of the toolbar.
     */
    private View toolbarButton() {
        ViewGroup toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private Intent tapRow(int position) {
        ListView rows = home.findViewById(R.id.left_drawer);
        // Builds the row view through the adapter, so the click reaches the list's item listener
        // with the position also used as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        idle();
        // Null when the tap started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void toolbarButtonOpensAndClosesTheDrawerAndBackClosesItBeforeLeaving() {
        toolbarButton().performClick();
        idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        toolbarButton().performClick();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        toolbarButton().performClick();
        idle();
        // The first Back only closes the open drawer and leaves the screen running.
        home.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerRowsRateShareAndOpenThePolicyOnlyWhenOnline() {
        ListView rows = home.findViewById(R.id.left_drawer);
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_drawer_name);
        assertEquals("Share", name.getText().toString());

        // Row 0 opens the store page through a market URI and stores Rate_Dialog as true.
        assertEquals("market://details?id=connect.app.guidefordiamond", tapRow(0).getDataString());
        assertTrue(NetworkUtils.getPrefBoolean(home, "Rate_Dialog"));

        // Row 1 starts a chooser wrapping a send intent that carries the store link and a content
        // URI for an image written to the external cache.
        Intent shared = tapRow(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=connect.app.guidefordiamond", shared.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("connect.app.guidefordiamond.provider", image.getAuthority());
        assertTrue(new File(home.getExternalCacheDir(), "image.png").length() > 0);

        assertEquals(M_WebActivity.class.getName(), tapRow(2).getComponent().getClassName());
        // With no active network, the policy row starts nothing and shows a toast instead.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tapRow(2));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}

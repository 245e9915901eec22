/*
 * Robolectric tests of AdManager's four native slots on the menu screen. Each slot runs into a
 * fresh invisible container, and run turns the outcome into one string: the layout added with its
 * headline, the container's final visibility, and the callbacks fired. The assertions fix each
 * slot's network order, an empty id counting as no ad, and that a slot left without an ad hides
 * its container and reports failure once.
 */
package app.ads;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.activity.M_MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The four native slots on the menu screen: first network, then the other, then hidden. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerNativeSlotsTest {

    /**
     * Matches the parameter list of all four slot methods, so each can be passed as a method
     * reference.
     */
    interface Slot {
        void show(AdManager m, Activity a, ViewGroup c, AdManager.NativeAdCallback cb, String admobId, String fbId);
    }

    private M_MainActivity screen;

    @Before
    public void setUp() {
        AdManager.instance = null;
        AdManager.admobNativeId = AdManager.fbNativeId = AdManager.fbInterstitialId = AdManager.admobInterstitialId = "";
        AdManager.dialogBeforeAdShow = 0;
        screen = Robolectric.buildActivity(M_MainActivity.class).setup().get();
        // Idles once so the screen's own startup work is finished before any slot runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a slot into a new, invisible container; tells which layout it holds, its visibility and the callbacks. */
    private String run(Slot slot, String admobId, String fbId) {
        FrameLayout container = new FrameLayout(screen);
        // Starting INVISIBLE lets the result tell whether the slot set VISIBLE, set GONE, or left
        // it alone.
        container.setVisibility(View.INVISIBLE);
        StringBuilder calls = new StringBuilder();
        slot.show(AdManager.getInstance(screen), screen, container, new AdManager.NativeAdCallback() {
            public void onLoaded() { calls.append(" loaded"); }
            public void onFailed() { calls.append(" failed"); }
        }, admobId, fbId);
        // Delivers every pending load result before the container is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        String layout = "none";
        // Any child count other than one reads as none.
        if (container.getChildCount() == 1) {
            View ad = container.getChildAt(0);
            if (ad instanceof NativeAdView) {
                // AdMob layouts differ by the advertiser view, visible in the small one and not in
                // the medium one.
                layout = (ad.findViewById(R.id.ad_advertiser).getVisibility() == View.VISIBLE ? "admob small " : "admob medium ")
                        + ((TextView) ad.findViewById(R.id.ad_headline)).getText();
            } else {
                // Facebook layouts differ by native_icon_view, which only the banner layout
                // contains.
                layout = (ad.findViewById(R.id.native_icon_view) != null ? "fb banner " : "fb native ")
                        + ((TextView) ad.findViewById(R.id.native_ad_title)).getText();
            }
        }
        String shown = container.getVisibility() == View.VISIBLE ? "visible" : container.getVisibility() == View.GONE ? "gone" : "invisible";
        // Example: "fb banner Test ad fb1" + ", " + "visible" + "," + " loaded"; the callback
        // words carry their own leading space.
        return layout + ", " + shown + "," + calls;
    }

    @Test
    public void facebookFirstSlotsFillFromFacebookElseAdmobElseHide() {
        // Facebook first: with both ids the Facebook banner fills, with its id empty AdMob fills,
        // and with neither the container is gone and onFailed fires once.
        Slot small = AdManager::showFbAdmobSmall;
        assertEquals("fb banner Test ad fb1, visible, loaded", run(small, "am1", "fb1"));
        assertEquals("admob small Test ad am1, visible, loaded", run(small, "am1", ""));
        assertEquals("none, gone, failed", run(small, "", ""));

        Slot medium = AdManager::showFbAdmobMedium;
        assertEquals("fb native Test ad fb1, visible, loaded", run(medium, "am1", "fb1"));
        assertEquals("admob medium Test ad am1, visible, loaded", run(medium, "am1", ""));
        assertEquals("none, gone, failed", run(medium, "", ""));
    }

    @Test
    public void admobFirstSlotsFillFromAdmobElseFacebookElseHide() {
        // The reverse order: AdMob first, Facebook only when the AdMob id is empty.
        Slot small = AdManager::showAdmobFbSmall;
        assertEquals("admob small Test ad am1, visible, loaded", run(small, "am1", "fb1"));
        assertEquals("fb banner Test ad fb1, visible, loaded", run(small, "", "fb1"));
        assertEquals("none, gone, failed", run(small, "", ""));

        Slot medium = AdManager::showAdmobFbMedium;
        assertEquals("admob medium Test ad am1, visible, loaded", run(medium, "am1", "fb1"));
        assertEquals("fb native Test ad fb1, visible, loaded", run(medium, "", "fb1"));
        assertEquals("none, gone, failed", run(medium, "", ""));
    }
}

/*
 * Checks the guide screens. Home and menu buttons start the right screens, and each list tile
 * opens its detail screen with only that tile's section visible. The speech button reads the
 * visible text through TextToSpeech and switches its icon between micro_on and micro_off. Speech
 * results come from Robolectric's shadow of the most recently created TextToSpeech, so every check
 * must follow the screen that created it. @Before resets the ad statics and sets every screen's
 * static speechState to 2, so each test starts from the same speech state whatever earlier tests
 * left behind. checkList holds the shared walk through a list and its details.
 */
package connect.app.guidefordiamond.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Arrays;

import app.ads.AdManager;
import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.splashexit.activity.M_StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {

    @Before
    public void reset() {
        AdManager.instance = null;
        AdManager.admobInterstitialId = AdManager.admobNativeId = AdManager.fbInterstitialId = "";
        AdManager.fbNativeId = AdManager.fbNativeBannerId = "";
        AdManager.dialogBeforeAdShow = 0;
        M_TipsandTricks.speechState = M_TpisTrickSubActivity.speechState = M_WeaponsDetails.speechState = 2;
        M_CharactersDetails.speechState = M_VehiclesDetails.speechState = 2;
        M_Diamonds.speechState = M_DiamondsSub.speechState = 2;
    }

    /**
     * Looks up resources by name, so the tables can list tiles, sections and banners as strings.
     * getIdentifier returns 0 when nothing matches, and the assertion then names the missing
     * resource.
     */
    private static int id(String name, String type) {
        Context app = RuntimeEnvironment.getApplication();
        int res = app.getResources().getIdentifier(name, type, app.getPackageName());
        assertTrue(name, res != 0);
        return res;
    }

    /**
     * Taps a view and returns the class of the activity that the tap started; an unknown class
     * name becomes a test failure instead of a checked exception.
     */
    private static Class<?> started(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The speech button's current icon, given as the drawable resource it was created from.
     */
    private static int icon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.speachBtn)).getDrawable()).getCreatedFromResId();
    }

    /** The engine ends the utterance on its own thread; the icon follows once the main thread runs. */
    private static void endSpeechOnEngineThread(Activity a) throws InterruptedException {
        // The listener registered on the engine is called from a separate thread, the way a real
        // engine reports a finished utterance.
        UtteranceProgressListener listener = tts().getUtteranceProgressListener();
        Thread engine = new Thread(() -> listener.onDone(""));
        engine.start();
        engine.join();
        // Right after onDone the icon is still on, which shows that the screen posts the icon
        // change to the main thread instead of touching the view from the engine thread.
        assertEquals(R.drawable.micro_on, icon(a));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.micro_off, icon(a));
    }

    /**
     * Always the latest engine created, which belongs to the screen built most recently.
     */
    private static ShadowTextToSpeech tts() {
        TextToSpeech last = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(last);
    }

    /**
     * Joins the text of every child with no separator, and every child must be a TextView; this is
     * the text the speech button is expected to read.
     */
    private static String texts(ViewGroup section) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < section.getChildCount(); i++) {
            all.append(((TextView) section.getChildAt(i)).getText());
        }
        return all.toString();
    }

    /**
     * Taps each tile of the list in turn, opens the screen it starts and checks that only the
     * chosen section shows, with its header (and banner), and that the speech button reads that
     * section and stops on a second tap. The first item is left while speaking instead; the last
     * lets its utterance end on its own.
     */
    private static void checkList(Class<? extends Activity> list, Class<?> detail, String section,
                                  int headerId, boolean headerSpoken, String[][] items) throws InterruptedException {
        // One list screen serves every tile, because started() only reads the next intent and the
        // list stays where it is.
        Activity listScreen = Robolectric.buildActivity(list).setup().get();
        for (int i = 0; i < items.length; i++) {
            String[] item = items[i];
            assertEquals(item[0], detail, started(listScreen, id(item[0], "id")));
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) detail).setup();
            Activity d = c.get();
            // Runs work posted during setup with delays up to two seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Sections are named section1 to sectionN, one per tile, and only number i + 1 may be
            // visible.
            for (int k = 1; k <= items.length; k++) {
                assertEquals(item[0] + " section " + k, k == i + 1 ? View.VISIBLE : View.GONE,
                        d.findViewById(id(section + k, "id")).getVisibility());
            }
            String header = ((TextView) d.findViewById(headerId)).getText().toString();
            assertEquals(item[1], header);
            // An optional third entry names the banner drawable expected for that item.
            if (item.length > 2) {
                assertEquals(item[0], id(item[2], "drawable"), shadowOf(((ImageView) d.findViewById(R.id.bannerImg))
                        .getDrawable()).getCreatedFromResId());
            }
            // Lists whose header is spoken put the header in front of the section's texts with no
            // separator; for tip 1 that is "Tip 1" followed by its section text.
            String expected = (headerSpoken ? header : "") + texts(d.findViewById(id(section + (i + 1), "id")));

            d.findViewById(R.id.speachBtn).performClick();
            assertEquals(expected, tts().getLastSpokenText());
            assertEquals(R.drawable.micro_on, icon(d));
            // Records the utterance count, so the next step can show that stopping speaks nothing
            // more.
            int spoken = tts().getSpokenTextList().size();
            // First tile: leave while speaking. Back finishes the screen, and destroying it must
            // stop and shut down the engine and reset the icon.
            if (i == 0) {
                d.onBackPressed();
                assertTrue(d.isFinishing());
                c.pause().stop().destroy();
                assertTrue(tts().isStopped());
                assertTrue(tts().isShutdown());
                assertEquals(R.drawable.micro_off, icon(d));
                continue;
            }
            // A second tap on the same button stops the speech instead of speaking again.
            d.findViewById(R.id.speachBtn).performClick();
            assertTrue(tts().isStopped());
            assertEquals(R.drawable.micro_off, icon(d));
            assertEquals(spoken, tts().getSpokenTextList().size());
            // Last tile: speak, let the utterance end on the engine thread, then tap again. The
            // count grows by two, so after a natural end the next tap speaks instead of stopping.
            if (i == items.length - 1) {
                d.findViewById(R.id.speachBtn).performClick();
                endSpeechOnEngineThread(d);
                d.findViewById(R.id.speachBtn).performClick();
                assertEquals(spoken + 2, tts().getSpokenTextList().size());
            }
        }
    }

    @Test
    public void homeButtonsOpenGuideMenuDiamondsAndCounter() {
        M_StartActivity home = Robolectric.buildActivity(M_StartActivity.class).setup().get();
        assertEquals(M_MainActivity.class, started(home, R.id.guide));
        assertEquals(M_Diamonds.class, started(home, R.id.Diamonds));
        assertEquals(M_Diamonda_Counter_Actvity.class, started(home, R.id.FFCalc));
    }

    @Test
    public void guideMenuOpensEachSectionAndItsBackButtonLeaves() {
        M_MainActivity menu = Robolectric.buildActivity(M_MainActivity.class).setup().get();
        assertEquals(M_TipsandTricks.class, started(menu, R.id.TipsandTricks));
        assertEquals(M_Weapons.class, started(menu, R.id.Weapons));
        assertEquals(M_Characters.class, started(menu, R.id.Characters));
        assertEquals(M_Vehicles.class, started(menu, R.id.Vehicles));
        // The menu's back button finishes the menu itself.
        menu.findViewById(R.id.backBtn).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void eachTipOpensItsSectionAndReadsItAloud() throws InterruptedException {
        // Builds tiles tips1 to tips7 with headers "Tip 1" to "Tip 7".
        String[][] tips = new String[7][];
        for (int i = 1; i <= 7; i++) {
            tips[i - 1] = new String[]{"tips" + i, "Tip " + i};
        }
        checkList(M_TipsandTricks.class, M_TpisTrickSubActivity.class, "tDetails", R.id.tipsheader, true, tips);
    }

    @Test
    public void eachWeaponOpensItsSectionAndReadsItAloud() throws InterruptedException {
        checkList(M_Weapons.class, M_WeaponsDetails.class, "llwp", R.id.header, false, new String[][]{
                {"an94", "AN94", "m_1_an94"}, {"m4a1", "M4A1", "m_2_m4a1"}, {"m14", "M14", "m_3_m14"},
                {"ak", "AK", "m_4_ak47"}, {"scar", "SCAR", "m_5_scarl"}, {"groza", "GROZA", "m_6_groza"},
                {"famas", "FAMAS", "m_7_famas"}});
    }

    @Test
    public void eachCharacterOpensItsSectionAndReadsItAloud() throws InterruptedException {
        String[] names = {"hayato", "moco", "wukong", "antonio", "andrew", "kelly", "olivia", "ford", "nikita",
                "misha", "maxim", "kla", "paloma", "miguel", "caroline"};
        String[][] characters = new String[names.length][];
        for (int i = 0; i < names.length; i++) {
            String n = names[i];
            // The header is the name with its first letter upper-cased, so "hayato" gives
            // "Hayato". The banner is m_bb_ plus the name plus 1, except that caroline's drawable
            // is spelled carroline.
            characters[i] = new String[]{n, Character.toUpperCase(n.charAt(0)) + n.substring(1),
                    "m_bb_" + (n.equals("caroline") ? "carroline" : n) + "1"};
        }
        checkList(M_Characters.class, M_CharactersDetails.class, "llch", R.id.header, false, characters);
    }

    @Test
    public void eachVehicleOpensItsSectionAndReadsItAloud() throws InterruptedException {
        // Vehicle headers and banners do not follow the tile ids, so each one is written out in
        // full.
        checkList(M_Vehicles.class, M_VehiclesDetails.class, "llv", R.id.header, false, new String[][]{
                {"sportscar", "Sports", "m_bb_soprtcar1"}, {"monstercar", "Monster", "m_bb_monstercar1"},
                {"motorcycle", "Moto", "m_bb_moto1"}, {"amphibian", "Amphibian", "m_bb_ambhibian1"},
                {"militaryjeep", "Military", "m_bb_militarycar1"}, {"tuktuk", "Tuk Tuk", "m_bb_tuktuk1"},
                {"van", "Van", "m_bb_van1"}});
    }

    @Test
    public void eachDiamondTopicOpensItsSectionAndReadsItAloud() throws InterruptedException {
        checkList(M_Diamonds.class, M_DiamondsSub.class, "lldi", R.id.header, true, new String[][]{
                {"diamond1", "Diamond 1"}, {"diamond2", "Diamond 2"}, {"diamond3", "Diamond 3"}});
    }

    @Test
    public void tipsAndDiamondsListsReadTheirOwnTextsAloud() throws InterruptedException {
        // The list screens have their own speech button, and the expected strings are the texts
        // each list reads, joined with no separators.
        Object[][] lists = {{M_TipsandTricks.class, "Tips and TricksTips and Tricks, part 1"},
                {M_Diamonds.class, "Diamonds, part 1Diamonds, part 2Diamonds, part 3"}};
        for (Object[] list : lists) {
            @SuppressWarnings("unchecked")
            ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) list[0]).setup();
            Activity a = c.get();
            a.findViewById(R.id.speachBtn).performClick();
            assertEquals(list[1], tts().getLastSpokenText());
            assertEquals(R.drawable.micro_on, icon(a));
            a.findViewById(R.id.speachBtn).performClick();
            assertTrue(tts().isStopped());
            assertEquals(R.drawable.micro_off, icon(a));
            a.findViewById(R.id.speachBtn).performClick();
            endSpeechOnEngineThread(a);
            // Destroying the list screen must also shut its engine down.
            c.pause().stop().destroy();
            assertTrue(tts().isShutdown());
        }
    }

    /**
     * A new process starts with nothing tapped, and the system restores the detail screen that was
     * showing. Its own instrumentation set gives this test a fresh sandbox, so the selections hold
     * their start values as in that new process.
     */
    @Test
    @Config(instrumentedPackages = "connect.app.guidefordiamond.activity")
    public void detailScreensRestoredInANewProcessOpenWithNothingChosen() {
        // For each detail screen built with nothing tapped, a speech tap must leave the icon at
        // micro_off.
        for (Class<? extends Activity> detail : Arrays.asList(M_WeaponsDetails.class, M_VehiclesDetails.class,
                M_CharactersDetails.class, M_DiamondsSub.class)) {
            Activity d = Robolectric.buildActivity(detail).setup().get();
            d.findViewById(R.id.speachBtn).performClick();
            assertEquals(detail.getSimpleName(), R.drawable.micro_off, icon(d));
        }
    }
}

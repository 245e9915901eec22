/*
 * Broadcasts a push-message intent with a JSON extras string, runs the main looper so the app's
 * receiver handles it, and reads which activity was started. The outcome hangs on the
 * "external_link" key. A non-empty value opens a view intent for that link in a new task and posts
 * one notification. An empty value opens M_FirstSplashActivity, and a missing key starts nothing.
 */
package connect.app.guidefordiamond.splashexit;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import connect.app.guidefordiamond.splashexit.activity.M_FirstSplashActivity;
import push.PushSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages reach MyApplication's listener as the push stand-in delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent deliver(String extras) {
        app.sendBroadcast(new Intent(PushSdk.ACTION_MESSAGE).putExtra(PushSdk.EXTRA_EXTRAS, extras));
        // The broadcast is delivered through the main looper, so idling runs the receiver before
        // the started activity is read; without it the result would be null.
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started. Reading removes the entry, so each call sees only
        // what its own message started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLinkOpensInANewTaskAndTheMessageIsShownAsANotification() {
        Intent opened = deliver("{\"external_link\":\"https://example.com/news\",\"title\":\"News\"}");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/news", opened.getDataString());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void anEmptyLinkOpensTheLaunchScreenAndAMessageWithoutTheKeyIsDropped() {
        assertEquals(M_FirstSplashActivity.class.getName(), deliver("{\"external_link\":\"\"}").getComponent().getClassName());
        assertNull(deliver("{\"title\":\"No link\"}"));
    }
}

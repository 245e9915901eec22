/*
 * Checks startup. The application object must be MyApplication and the manifest's launcher
 * activity M_FirstSplashActivity. Its countdown drops once per second while the skip button stays
 * disabled, and when it ends the count hides, skip is enabled and the arrow shows.
 */
package connect.app.guidefordiamond.splashexit;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import connect.app.guidefordiamond.R;
import connect.app.guidefordiamond.splashexit.activity.M_FirstSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughMyApplicationIntoTheLauncherScreenWhoseCountdownRuns() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(M_FirstSplashActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);

        M_FirstSplashActivity splash = Robolectric.buildActivity(M_FirstSplashActivity.class).setup().get();
        TextView count = splash.findViewById(R.id.tv_count);
        View skip = splash.findViewById(R.id.fl_skip);
        assertFalse(skip.isEnabled());

        // Reads the start value from the screen, so the test does not fix it; after one second of
        // clock it must be exactly one lower.
        int before = Integer.parseInt(count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before - 1, Integer.parseInt(count.getText().toString()));
        assertFalse(skip.isEnabled());

        // Five more seconds, six in total, must be enough for the countdown to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(skip.isEnabled());
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv_darrow).getVisibility());
    }
}

/*
 * Boots the app under Robolectric as a device would, then writes a PNG of whatever screen ends up
 * in front. A lifecycle callback records each resumed activity in showing, because the launcher
 * screen may start other screens while the looper idles. The steps run in this order: send the
 * sticky connectivity broadcast, resolve the manifest's launcher activity, build it through setup,
 * run six seconds of queued main-thread work, then draw the front window's decor view into a
 * bitmap.
 */
package connect.app.guidefordiamond;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a device does, with Robolectric as the device: the boot-time connectivity
 * broadcast, then the manifest's launcher screen. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Overwritten on every resume, so after idling it holds the screen in front, which need not be
     * the launcher activity.
     */
    private Activity showing;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity activity) { showing = activity; }
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
        // Sticky, so receivers that register later during startup still receive this intent when
        // they register.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match and throws IndexOutOfBoundsException if no launcher activity is
        // declared.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup();
        // Advances the paused main looper's clock, so work posted with delays up to six seconds
        // runs before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        View screen = showing.getWindow().getDecorView();
        // Sized to the laid-out decor view; createBitmap rejects a zero width or height, so the
        // screen must have been measured by this point.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Showing: " + showing.getClass().getSimpleName());
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

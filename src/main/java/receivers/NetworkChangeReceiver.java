/*
 * Keeps the screen given to its constructor and calls its loadApps for every broadcast it
 * receives, without looking at the intent; which broadcasts arrive depends on how the receiver is
 * registered.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the promoted apps of the screen that registered it on each connectivity change. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** A screen that shows promoted apps and can load them again. */
    public interface AppsScreen {
        void loadApps();
    }

    private final AppsScreen screen;

    public NetworkChangeReceiver(AppsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        screen.loadApps();
    }
}

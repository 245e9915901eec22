/*
 * Drives a PlaybackSession through a LockedSessionCallback and prints whatever reaches the
 * controller and the observer. The console output then shows the effect of each call. Each step's
 * effect is printed, and handleStatus is called once before the session is released and once
 * after, so the two isHandled printouts can be compared.
 */
package app.playback.callback;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playback.PlaybackState;

/** The README's example: creates a session and drives it through the callback. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackExample {

    @Test
    public void run() {
        PlaybackSession session = new PlaybackSession(
                () -> true,
                status -> System.out.println("controller got " + status),
                new PlaybackSession.Observer() {
                    public void onStateChanged(PlaybackState state, Bundle extras) {
                        System.out.println("state " + state + " " + extras);
                    }

                    public void onStatusReported(int status, boolean eof) {
                        System.out.println("session reported " + status + " eof=" + eof);
                    }
                });
        SessionListener callback = new LockedSessionCallback(session);
        Bundle saved = new Bundle();
        saved.putString("track", "intro");
        // The saved state holds a single entry and is restored before any state update reaches the
        // session.
        callback.restoreState(saved);
        callback.updateState(PlaybackState.LOADING);
        callback.handleStatus(7, false);
        System.out.println("handled " + session.isHandled());
        // Releasing the session between the two handleStatus calls lets the second printout show
        // how the callback behaves once its session is gone.
        session.release();
        callback.handleStatus(8, true);
        System.out.println("handled " + session.isHandled());
    }
}

/*
 * Robolectric tests of LockedSessionCallback on a real PlaybackSession whose controller and
 * observer append to events. Each observer entry records whether the current thread holds the
 * session's lock, so the tests show that state notices and status reports happen under the lock
 * and that it is let go afterwards, even when the controller throws. They also fix when a status
 * reaches the controller and when the observer.
 */
package app.playback.callback;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import playback.PlaybackState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class LockedSessionCallbackTest {

    private final List<String> events = new ArrayList<>();
    private PlaybackSession session;

    /**
     * Stores the session in a field so locked() can reach its lock; a negative status makes the
     * controller throw after recording the dispatch.
     */
    private PlaybackSession session(PlaybackSession.Player player) {
        session = new PlaybackSession(player,
                status -> {
                    events.add("dispatched " + status);
                    if (status < 0) {
                        throw new IllegalStateException();
                    }
                },
                new PlaybackSession.Observer() {
                    public void onStateChanged(PlaybackState state, Bundle extras) {
                        events.add(state + " " + extras.getString("track") + " locked=" + locked());
                    }

                    public void onStatusReported(int status, boolean eof) {
                        events.add("reported " + status + " " + eof + " locked=" + locked());
                    }
                });
        return session;
    }

    private boolean locked() {
        // The cast holds because the session creates its lock as a ReentrantLock, which offers
        // isHeldByCurrentThread.
        return ((ReentrantLock) PlaybackSession.getLock(session)).isHeldByCurrentThread();
    }

    @Test
    public void restoreStateAndUpdateStateStoreTheStateAndNotifyUnderTheLock() {
        SessionListener callback = new LockedSessionCallback(session(() -> true), new SessionCallbackTag());
        Bundle saved = new Bundle();
        saved.putString("track", "intro");
        // restoreState merges the bundle and sets SUCCESS; updateState changes only the state, so
        // the second notice still sees the saved track.
        callback.restoreState(saved);
        callback.updateState(PlaybackState.ERROR);

        assertEquals(List.of("SUCCESS intro locked=true", "ERROR intro locked=true"), events);
        assertEquals(PlaybackState.ERROR, session.getState());
        assertFalse(locked());
    }

    @Test
    public void handleStatusGoesToTheControllerOnlyWhenTheSessionIsAvailableAndItsPlayerReady() {
        // The tag argument is optional: this callback is built without one.
        SessionListener ready = new LockedSessionCallback(session(() -> true));
        // Available session and ready player: the status goes only to the controller, with no
        // observer event, and handled is set.
        ready.handleStatus(7, false);
        assertEquals(List.of("dispatched 7"), events);
        assertTrue(session.isHandled());

        session.release();
        // After release the status is reported under the lock instead, with its eof flag, and
        // handled is cleared.
        ready.handleStatus(8, true);
        assertEquals("reported 8 true locked=true", events.get(1));
        assertFalse(session.isHandled());

        // A player that isn't ready, or no player at all, also gets a report instead of a
        // dispatch.
        new LockedSessionCallback(session(() -> false)).handleStatus(9, false);
        new LockedSessionCallback(session(null)).handleStatus(10, true);
        assertEquals(List.of("reported 9 false locked=true", "reported 10 true locked=true"), events.subList(2, 4));
        assertFalse(session.isHandled());
    }

    @Test
    public void aThrowingControllerLeavesTheStatusHandledAndTheLockFree() {
        SessionListener callback = new LockedSessionCallback(session(() -> true));
        try {
            callback.handleStatus(-1, false);
            fail();
        } catch (IllegalStateException expected) {
        }
        // handled stays true after the throw, and the lock was released on the way out.
        assertTrue(session.isHandled());
        assertFalse(locked());
    }
}

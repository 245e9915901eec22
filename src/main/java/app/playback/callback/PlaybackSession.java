/*
 * Keeps one session's state, extras, released flag and handled flag together with a ReentrantLock,
 * and forwards notices to an observer. Outside code calls release, which sets the released flag
 * under the lock, and getState and isHandled, which read fields without it. The package-private
 * static accessors lock nothing themselves; the tests expect LockedSessionCallback to hold the
 * lock from getLock while it changes the session and notifies the observer.
 */
package app.playback.callback;

import android.os.Bundle;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import playback.PlaybackState;

/**
 * A playback session: its state, extras and handled flag, guarded by one lock. The player, the
 * controller and the observer are handed in by whoever creates the session.
 */
public class PlaybackSession {

    /** The player whose readiness decides who handles a status. */
    public interface Player {
        boolean isReady();
    }

    /** Receives the statuses that the ready player hands on. */
    public interface Controller {
        void dispatchStatus(int status);
    }

    /** Told of each state change and of each status that the session reports itself. */
    public interface Observer {
        void onStateChanged(PlaybackState state, Bundle extras);

        void onStatusReported(int status, boolean eof);
    }

    /**
     * Reentrant, so code that already holds it can lock it again on the same thread without
     * blocking itself.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Created once and only merged into, so keys from earlier bundles stay until a later bundle
     * overwrites them.
     */
    private final Bundle extras = new Bundle();
    private final Player player;
    private final Controller controller;
    private final Observer observer;
    /**
     * Null until setState first runs.
     */
    private PlaybackState state;
    private boolean released;
    private boolean handled;

    public PlaybackSession(Player player, Controller controller, Observer observer) {
        this.player = player;
        this.controller = controller;
        this.observer = observer;
    }

    /** After this the session is unavailable: statuses are reported, not dispatched. */
    public void release() {
        lock.lock();
        try {
            released = true;
        } finally {
            lock.unlock();
        }
    }

    public PlaybackState getState() {
        return state;
    }

    public boolean isHandled() {
        return handled;
    }

    static Lock getLock(PlaybackSession session) {
        return session.lock;
    }

    /**
     * A null bundle changes nothing; otherwise keys already present are replaced by the bundle's
     * values.
     */
    static void applyBundle(PlaybackSession session, Bundle bundle) {
        if (bundle != null) {
            session.extras.putAll(bundle);
        }
    }

    static void setState(PlaybackSession session, PlaybackState state) {
        session.state = state;
    }

    /**
     * Passes the live extras bundle itself, so the observer holds the same object that later
     * merges change.
     */
    static void notifyStateChanged(PlaybackSession session) {
        session.observer.onStateChanged(session.state, session.extras);
    }

    /**
     * True once release has run; nothing here clears it.
     */
    static boolean isUnavailable(PlaybackSession session) {
        return session.released;
    }

    static Player getPlayer(PlaybackSession session) {
        return session.player;
    }

    static Controller getController(PlaybackSession session) {
        return session.controller;
    }

    static void setHandled(PlaybackSession session, boolean handled) {
        session.handled = handled;
    }

    static void reportStatus(PlaybackSession session, int status, boolean eof) {
        session.observer.onStatusReported(status, eof);
    }
}

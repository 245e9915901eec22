package app.playback.callback;

import android.os.Bundle;
import playback.PlaybackState;

/**
 * Callback implementation for a {@link PlaybackSession}.
 *
 * <p>Implements {@link SessionListener}; every callback forwards to the
 * owning {@link PlaybackSession} while holding the session's lock.</p>
 */
public final class LockedSessionCallback implements SessionListener {

    /** The {@link PlaybackSession} whose state this callback updates. */
    public final PlaybackSession owner;

    /** Constructs a new {@code LockedSessionCallback} for the given owner. */
    public LockedSessionCallback(PlaybackSession owner) {
        this.owner = owner;
    }

    /** Constructs a new {@code LockedSessionCallback}; the tag argument is ignored. */
    public LockedSessionCallback(PlaybackSession owner, SessionCallbackTag tag) {
        this(owner);
    }

    /**
     * Applies the given bundle, sets the state to {@link PlaybackState#SUCCESS}
     * and notifies the session of the change.
     */
    @Override
    public void restoreState(Bundle savedState) {
        // The lock is taken before the try so that, if acquiring it fails, the finally block never
        // unlocks a lock this thread does not hold.
        PlaybackSession.getLock(owner).lock();
        try {
            PlaybackSession.applyBundle(owner, savedState);
            PlaybackSession.setState(owner, PlaybackState.SUCCESS);
            // The notification follows setState while the lock is still held, so it is sent only
            // after the state is stored.
            PlaybackSession.notifyStateChanged(owner);
        } finally {
            PlaybackSession.getLock(owner).unlock();
        }
    }

    /**
     * Sets the given state and notifies the session of the change.
     */
    @Override
    public void updateState(PlaybackState state) {
        PlaybackSession.getLock(owner).lock();
        try {
            PlaybackSession.setState(owner, state);
            PlaybackSession.notifyStateChanged(owner);
        } finally {
            PlaybackSession.getLock(owner).unlock();
        }
    }

    /**
     * Passes the status to the session's controller when the player is available
     * and ready; otherwise lets the session report it itself.
     */
    @Override
    public void handleStatus(int status, boolean eof) {
        PlaybackSession.getLock(owner).lock();
        try {
            // The && short-circuits, so isReady is never called on a null player.
            boolean readyToHandle = !PlaybackSession.isUnavailable(owner)
                                 && PlaybackSession.getPlayer(owner) != null
                                 && PlaybackSession.getPlayer(owner).isReady();

            if (readyToHandle) {
                // The flag is set before dispatching, so it stays true even if dispatchStatus
                // throws.
                PlaybackSession.setHandled(owner, true);
                PlaybackSession.getController(owner).dispatchStatus(status);
            } else {
                // Every call overwrites the handled flag, so a previous true never carries over.
                PlaybackSession.setHandled(owner, false);
                PlaybackSession.reportStatus(owner, status, eof);
            }
        } finally {
            PlaybackSession.getLock(owner).unlock();
        }
    }
}

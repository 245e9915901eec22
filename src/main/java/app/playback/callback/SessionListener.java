/*
 * Implemented by LockedSessionCallback in the tests, which restores saved extras, stores states
 * and routes each status together with its eof flag.
 */
package app.playback.callback;

import android.os.Bundle;
import playback.PlaybackState;

/** Calls that a {@link PlaybackSession} receives from its player. */
public interface SessionListener {

    void restoreState(Bundle savedState);

    void updateState(PlaybackState state);

    void handleStatus(int status, boolean eof);
}

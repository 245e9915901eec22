/*
 * The tests show restoreState setting SUCCESS, while updateState stores whichever value it is
 * given.
 */
package playback;

/** State of a playback session. */
public enum PlaybackState {
    LOADING,
    SUCCESS,
    ERROR
}

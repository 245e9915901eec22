package app.playback.callback;

/** Marks a callback built for a session; it carries nothing. */
public final class SessionCallbackTag {
}

// Stands in for ExoPlayer 2's ExoPlaybackException: what Player.EventListener.onPlayerError gets when
// the prepared source cannot be opened; its cause is the error that opening it gave.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

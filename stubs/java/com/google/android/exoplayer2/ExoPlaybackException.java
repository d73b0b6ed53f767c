// Stand-in for ExoPlayer 2's ExoPlaybackException: the error the player stand-in reports when a media source cannot be read.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}

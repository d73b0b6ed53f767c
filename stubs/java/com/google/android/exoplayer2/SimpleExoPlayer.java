// Stand-in for ExoPlayer 2's SimpleExoPlayer: only a type here (handed to ExoPlayerViewListener.setPlayer); playback state lives in ExoUserPlayer.
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
}

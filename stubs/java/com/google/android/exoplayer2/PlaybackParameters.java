// Stands in for ExoPlayer 2's PlaybackParameters: only the type of
// Player.EventListener.onPlaybackParametersChanged's argument. The stand-in player plays at one speed.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}

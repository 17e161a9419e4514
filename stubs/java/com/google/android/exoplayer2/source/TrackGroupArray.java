// Stands in for ExoPlayer 2's TrackGroupArray: only the type of
// Player.EventListener.onTracksChanged's argument. The stand-in player reports no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

// Stands in for ExoPlayer 2's TrackSelectionArray: only the type of
// Player.EventListener.onTracksChanged's argument. The stand-in player reports no tracks.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}

// Stands in for ExoPlayer 2's Timeline: only the type of Player.EventListener.onTimelineChanged's
// argument. The stand-in player reports no timeline.
package com.google.android.exoplayer2;

public class Timeline {
}

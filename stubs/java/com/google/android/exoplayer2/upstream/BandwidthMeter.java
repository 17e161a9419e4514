// Stands in for ExoPlayer 2's BandwidthMeter: the type that AdaptiveTrackSelection.Factory takes.
// Nothing in the app reads a bandwidth estimate.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}

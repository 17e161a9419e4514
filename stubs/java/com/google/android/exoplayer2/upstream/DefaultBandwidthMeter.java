// Stands in for ExoPlayer 2's DefaultBandwidthMeter, which RadioService makes and hands to the track
// selection and RadioRecApp's data source factories. Its estimate would only steer adaptive track
// selection, which the stand-in player (decoding nothing) does not do, so it measures nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}

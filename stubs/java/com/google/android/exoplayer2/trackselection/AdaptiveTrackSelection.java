// Stands in for ExoPlayer 2's AdaptiveTrackSelection: only its Factory, as RadioService makes it. The
// stand-in player has no tracks to choose between, so nothing is selected or adapted.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}

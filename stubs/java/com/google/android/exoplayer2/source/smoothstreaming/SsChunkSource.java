// Stands in for ExoPlayer 2's SsChunkSource: only its Factory type, which SsMediaSource.Factory
// takes.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}

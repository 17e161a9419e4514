// Stands in for ExoPlayer 2's DefaultSsChunkSource: only its Factory, as RadioService makes it.
// The stand-in player loads no media chunks (it decodes nothing), so the factory keeps nothing.
package com.google.android.exoplayer2.source.smoothstreaming;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultSsChunkSource implements SsChunkSource {
    public static final class Factory implements SsChunkSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}

// Stands in for ExoPlayer 2's DefaultDashChunkSource: only its Factory, as RadioService makes it.
// The stand-in player loads no media chunks (it decodes nothing), so the factory keeps nothing.
package com.google.android.exoplayer2.source.dash;

import com.google.android.exoplayer2.upstream.DataSource;

public class DefaultDashChunkSource implements DashChunkSource {
    public static final class Factory implements DashChunkSource.Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }
    }
}

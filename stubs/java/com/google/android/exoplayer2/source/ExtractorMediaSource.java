// Stands in for ExoPlayer 2's ExtractorMediaSource (and its Factory): a progressive stream (a
// station's live stream, a podcast episode, a preview) or a record file, read through the factory's
// DataSource. Nothing is extracted or decoded.
//
// Duration rule: a source whose length is known (a file, or an HTTP response with a
// Content-Length) is taken as audio at a nominal 128 kbit/s, i.e. 16 bytes per ms: duration ms =
// length in bytes / 16. A source without a length (a live stream) has no duration (C.TIME_UNSET).
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {
    private static final long BYTES_PER_MS = 128000 / 8 / 1000;
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    @Override
    public long open() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            long length = dataSource.open(uri);
            return length == C.LENGTH_UNSET ? C.TIME_UNSET : length / BYTES_PER_MS;
        } finally {
            dataSource.close();
        }
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}

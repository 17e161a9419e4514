// Stands in for ExoPlayer 2's SsMediaSource (and its Factory): a SmoothStreaming stream. Opening it
// loads the manifest through the manifest DataSource and hands it to the manifest parser; no chunk
// is loaded. The stand-in reads no SmoothStreaming durations: the source has no duration
// (C.TIME_UNSET).
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

public final class SsMediaSource implements MediaSource {
    private final DataSource.Factory manifestDataSourceFactory;
    private final ParsingLoadable.Parser<? extends SsManifest> manifestParser;
    private final Uri uri;

    private SsMediaSource(DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends SsManifest> manifestParser, Uri uri) {
        this.manifestDataSourceFactory = manifestDataSourceFactory;
        this.manifestParser = manifestParser;
        this.uri = uri;
    }

    @Override
    public long open() throws IOException {
        ParsingLoadable.load(manifestDataSourceFactory, manifestParser, uri);
        return C.TIME_UNSET;
    }

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;
        private ParsingLoadable.Parser<? extends SsManifest> manifestParser = new SsManifestParser();

        public Factory(SsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends SsManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public SsMediaSource createMediaSource(Uri manifestUri) {
            return new SsMediaSource(manifestDataSourceFactory, manifestParser, manifestUri);
        }
    }
}

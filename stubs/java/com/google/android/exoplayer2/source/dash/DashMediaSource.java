// Stands in for ExoPlayer 2's DashMediaSource (and its Factory): a DASH stream. Opening it loads the
// manifest through the manifest DataSource and hands it to the manifest parser; no chunk is loaded.
// The stand-in reads no DASH durations: the source has no duration (C.TIME_UNSET).
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

public final class DashMediaSource implements MediaSource {
    private final DataSource.Factory manifestDataSourceFactory;
    private final ParsingLoadable.Parser<? extends DashManifest> manifestParser;
    private final Uri uri;

    private DashMediaSource(DataSource.Factory manifestDataSourceFactory,
            ParsingLoadable.Parser<? extends DashManifest> manifestParser, Uri uri) {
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
        private ParsingLoadable.Parser<? extends DashManifest> manifestParser = new DashManifestParser();

        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            this.manifestParser = manifestParser;
            return this;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource(manifestDataSourceFactory, manifestParser, manifestUri);
        }
    }
}

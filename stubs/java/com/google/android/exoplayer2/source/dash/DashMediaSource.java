// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class DashMediaSource implements MediaSource {
    public static final class Factory {
        public Factory(DashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        public Factory setManifestParser(ParsingLoadable.Parser<? extends DashManifest> manifestParser) {
            return this;
        }

        public DashMediaSource createMediaSource(Uri manifestUri) {
            return new DashMediaSource();
        }
    }
}

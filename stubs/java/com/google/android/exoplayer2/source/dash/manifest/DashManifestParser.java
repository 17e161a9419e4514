// Stands in for ExoPlayer 2's DashManifestParser. The stand-in player plays no DASH tracks, so the
// manifest's content is not read.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.InputStream;

public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {
    @Override
    public DashManifest parse(Uri uri, InputStream inputStream) {
        return new DashManifest();
    }
}

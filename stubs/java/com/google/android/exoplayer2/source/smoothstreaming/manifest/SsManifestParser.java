// Stands in for ExoPlayer 2's SsManifestParser. The stand-in player plays no SmoothStreaming tracks,
// so the manifest's content is not read.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.InputStream;

public class SsManifestParser implements ParsingLoadable.Parser<SsManifest> {
    @Override
    public SsManifest parse(Uri uri, InputStream inputStream) {
        return new SsManifest();
    }
}

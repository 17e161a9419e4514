// Stands in for ExoPlayer 2's ParsingLoadable: only its Parser interface, which turns a loaded
// manifest or playlist into an object (HlsPlaylistParser, the DASH and SmoothStreaming parsers,
// FilteringManifestParser).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ParsingLoadable {
    private ParsingLoadable() {
    }

    public interface Parser<T> {
        // Parses what was loaded from uri.
        T parse(Uri uri, InputStream inputStream) throws IOException;
    }
}

// Stands in for ExoPlayer 2's ParsingLoadable: its Parser interface, which turns a loaded manifest
// or playlist into an object (HlsPlaylistParser, the DASH and SmoothStreaming parsers,
// FilteringManifestParser), and load, which loads a Uri through a DataSource and parses it.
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

    public static <T> T load(DataSource.Factory dataSourceFactory, Parser<? extends T> parser, Uri uri) throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        try {
            dataSource.open(uri);
            return parser.parse(uri, new DataSourceInputStream(dataSource));
        } finally {
            dataSource.close();
        }
    }
}

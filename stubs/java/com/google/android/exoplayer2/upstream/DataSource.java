// Stands in for ExoPlayer 2's DataSource and DataSource.Factory: what the media sources and the
// download manager read a Uri's bytes through. The stand-in's own shape: open(uri), read, close.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    // Opens the Uri and returns its length in bytes, or C.LENGTH_UNSET when the source does not
    // say it (a live stream). Throws when the Uri cannot be opened.
    long open(Uri uri) throws IOException;

    // Reads up to length bytes into buffer at offset; returns how many, or -1 at the end.
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close();
}

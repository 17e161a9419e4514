// Stands in for ExoPlayer 2's DataSourceInputStream: an opened DataSource read as an InputStream,
// for the parsers.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.io.InputStream;

public final class DataSourceInputStream extends InputStream {
    private final DataSource dataSource;
    private final byte[] single = new byte[1];

    public DataSourceInputStream(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public int read() throws IOException {
        return read(single, 0, 1) == -1 ? -1 : single[0] & 0xff;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return dataSource.read(buffer, offset, length);
    }
}

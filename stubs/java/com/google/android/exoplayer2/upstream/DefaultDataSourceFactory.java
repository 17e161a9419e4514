// Stands in for ExoPlayer 2's DefaultDataSourceFactory (with the DefaultDataSource it makes), as
// RadioRecApp.buildDataSourceFactory builds it: an http(s) Uri is opened through the base
// (HTTP) factory's source; any other Uri names a file (a record), whose length is its size.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final DataSource.Factory baseDataSourceFactory;

    public DefaultDataSourceFactory(DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource httpSource;
            private FileInputStream fileInputStream;

            @Override
            public long open(Uri uri) throws IOException {
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    httpSource = baseDataSourceFactory.createDataSource();
                    return httpSource.open(uri);
                }
                File file = new File(uri.getPath());
                fileInputStream = new FileInputStream(file);
                return file.length();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return httpSource != null ? httpSource.read(buffer, offset, length)
                        : fileInputStream.read(buffer, offset, length);
            }

            @Override
            public void close() {
                try {
                    if (httpSource != null) {
                        httpSource.close();
                    }
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
    }
}

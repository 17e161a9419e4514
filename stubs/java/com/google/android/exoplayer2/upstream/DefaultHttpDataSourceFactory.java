// Stands in for ExoPlayer 2's DefaultHttpDataSourceFactory (with the DefaultHttpDataSource it makes),
// as RadioRecApp.buildHttpDataSourceFactory builds it: HTTP(S) through HttpURLConnection. A Uri is
// open when it answers 2xx; its length is the response's Content-Length, or C.LENGTH_UNSET when
// the response has none (a live stream).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    private static final int TIMEOUT_MS = 8000;
    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public HttpDataSource createDataSource() {
        return new HttpDataSource() {
            private HttpURLConnection connection;
            private InputStream inputStream;

            @Override
            public long open(Uri uri) throws IOException {
                connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setRequestProperty("User-Agent", userAgent);
                int responseCode = connection.getResponseCode();
                if (responseCode < 200 || responseCode > 299) {
                    close();
                    throw new IOException("Response code " + responseCode + " for " + uri);
                }
                inputStream = connection.getInputStream();
                int length = connection.getContentLength();
                return length < 0 ? C.LENGTH_UNSET : length;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return inputStream.read(buffer, offset, length);
            }

            @Override
            public void close() {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        };
    }
}

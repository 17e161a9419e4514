// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpMediaDrmCallback {
    public HttpMediaDrmCallback(String defaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
    }

    public void setKeyRequestProperty(String name, String value) {
    }
}

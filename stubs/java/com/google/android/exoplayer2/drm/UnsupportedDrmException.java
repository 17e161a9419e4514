// Stands in for ExoPlayer 2's UnsupportedDrmException: thrown by FrameworkMediaDrm.newInstance, as
// there is no DRM here.
package com.google.android.exoplayer2.drm;

public final class UnsupportedDrmException extends Exception {
    public UnsupportedDrmException(String message) {
        super(message);
    }
}

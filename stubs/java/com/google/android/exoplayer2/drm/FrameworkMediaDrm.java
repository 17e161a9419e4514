// Stands in for ExoPlayer 2's FrameworkMediaDrm: newInstance as RadioService's
// buildDrmSessionManagerV18 calls it. There is no DRM here (the stand-in player decodes nothing),
// so no scheme is supported and newInstance always throws UnsupportedDrmException.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaDrm {
    private FrameworkMediaDrm() {
    }

    public static FrameworkMediaDrm newInstance(UUID uuid) throws UnsupportedDrmException {
        throw new UnsupportedDrmException("No DRM scheme is supported: " + uuid);
    }
}

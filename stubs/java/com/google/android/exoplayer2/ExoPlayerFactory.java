// Stands in for ExoPlayer 2's ExoPlayerFactory: newSimpleInstance as RadioService calls it. The
// renderers, track selector and DRM session manager have nothing to do for a player that decodes
// nothing, so the player does not keep them.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        return new SimpleExoPlayer();
    }
}

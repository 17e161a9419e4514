// Stands in for ExoPlayer 2's DefaultRenderersFactory, as RadioService makes it. The stand-in player
// decodes nothing, so there are no renderers or extension renderers to build.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
    }
}

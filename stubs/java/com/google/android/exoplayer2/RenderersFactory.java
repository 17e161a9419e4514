// Stands in for ExoPlayer 2's RenderersFactory: the type that ExoPlayerFactory.newSimpleInstance
// takes. The stand-in player has no renderers (it decodes nothing).
package com.google.android.exoplayer2;

public interface RenderersFactory {
}

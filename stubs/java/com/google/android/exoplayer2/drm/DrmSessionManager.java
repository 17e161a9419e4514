// Stands in for ExoPlayer 2's DrmSessionManager: the type that ExoPlayerFactory.newSimpleInstance
// takes (RadioService passes null).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}

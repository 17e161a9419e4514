// Stands in for ExoPlayer 2's SsManifest: what SsManifestParser gives. The stand-in player plays no
// SmoothStreaming tracks, so the manifest carries nothing.
package com.google.android.exoplayer2.source.smoothstreaming.manifest;

public class SsManifest {
}

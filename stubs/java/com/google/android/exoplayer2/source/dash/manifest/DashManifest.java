// Stands in for ExoPlayer 2's DashManifest: what DashManifestParser gives. The stand-in player plays
// no DASH tracks, so the manifest carries nothing.
package com.google.android.exoplayer2.source.dash.manifest;

public class DashManifest {
}

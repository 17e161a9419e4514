// Stands in for ExoPlayer 2's StreamKey: the element type of the stream-key lists that a download
// action carries and FilteringManifestParser takes. The app only ever passes empty lists (a
// recording downloads the whole media playlist), so a key holds nothing.
package com.google.android.exoplayer2.offline;

public final class StreamKey {
    private StreamKey() {
    }
}

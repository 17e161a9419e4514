// Stands in for ExoPlayer 2's HLS playlist (HlsPlaylist / its media playlist): what
// HlsPlaylistParser reads from an .m3u8 media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import java.util.List;

public class HlsPlaylist {
    // The segments' Uris in playlist order, resolved against the playlist's Uri.
    public final List<Uri> segments;
    // The sum of the segments' #EXTINF durations, in microseconds.
    public final long durationUs;
    // True when the playlist has #EXT-X-ENDLIST: the list is complete (not a live window).
    public final boolean hasEndTag;

    public HlsPlaylist(List<Uri> segments, long durationUs, boolean hasEndTag) {
        this.segments = segments;
        this.durationUs = durationUs;
        this.hasEndTag = hasEndTag;
    }
}

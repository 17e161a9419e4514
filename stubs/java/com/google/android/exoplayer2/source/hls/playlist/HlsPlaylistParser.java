// Stands in for ExoPlayer 2's HlsPlaylistParser: reads an HLS media playlist (.m3u8) line by line.
// A line that is not a tag names a segment (relative to the playlist's Uri); #EXTINF:<seconds>,
// gives the next segment's duration; #EXT-X-ENDLIST marks a complete playlist.
package com.google.android.exoplayer2.source.hls.playlist;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {
    @Override
    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        List<Uri> segments = new ArrayList<>();
        long durationUs = 0;
        boolean hasEndTag = false;
        URI base = URI.create(uri.toString());
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String seconds = line.substring("#EXTINF:".length()).split(",")[0];
                durationUs += (long) (Double.parseDouble(seconds) * 1000000);
            } else if (line.equals("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                segments.add(Uri.parse(base.resolve(line).toString()));
            }
        }
        return new HlsPlaylist(segments, durationUs, hasEndTag);
    }
}

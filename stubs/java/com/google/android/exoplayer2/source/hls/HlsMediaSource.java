// Stands in for ExoPlayer 2's HlsMediaSource (and its Factory): an HLS stream. Opening it loads the
// playlist through the factory's DataSource and parses it with the playlist parser; no segment is
// loaded or decoded. A complete playlist (#EXT-X-ENDLIST) has the sum of its #EXTINF durations as
// duration; a live playlist has none (C.TIME_UNSET).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

public final class HlsMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final ParsingLoadable.Parser<HlsPlaylist> playlistParser;
    private final Uri uri;

    private HlsMediaSource(DataSource.Factory dataSourceFactory, ParsingLoadable.Parser<HlsPlaylist> playlistParser,
            Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.playlistParser = playlistParser;
        this.uri = uri;
    }

    @Override
    public long open() throws IOException {
        HlsPlaylist playlist = ParsingLoadable.load(dataSourceFactory, playlistParser, uri);
        return playlist.hasEndTag ? playlist.durationUs / 1000 : C.TIME_UNSET;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;
        private ParsingLoadable.Parser<HlsPlaylist> playlistParser = new HlsPlaylistParser();

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setPlaylistParser(ParsingLoadable.Parser<HlsPlaylist> playlistParser) {
            this.playlistParser = playlistParser;
            return this;
        }

        public HlsMediaSource createMediaSource(Uri playlistUri) {
            return new HlsMediaSource(dataSourceFactory, playlistParser, playlistUri);
        }
    }
}

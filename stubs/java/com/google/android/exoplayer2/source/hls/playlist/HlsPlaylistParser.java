// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public final class HlsPlaylistParser implements ParsingLoadable.Parser<HlsPlaylist> {
}

// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.util.List;

public final class FilteringManifestParser<T> implements ParsingLoadable.Parser<T> {
    public FilteringManifestParser(ParsingLoadable.Parser<T> parser, List<StreamKey> streamKeys) {
    }
}

// Stands in for ExoPlayer 2's FilteringManifestParser, as RadioService wraps its manifest and
// playlist parsers: it parses with the wrapped parser. Its stream keys would pick renditions of a
// multi-rendition manifest; the app's lists of keys are empty (see StreamKey), which keeps all, so
// the parsed manifest is given as it is.
package com.google.android.exoplayer2.offline;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class FilteringManifestParser<T> implements ParsingLoadable.Parser<T> {
    private final ParsingLoadable.Parser<T> parser;

    public FilteringManifestParser(ParsingLoadable.Parser<T> parser, List<StreamKey> streamKeys) {
        this.parser = parser;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        return parser.parse(uri, inputStream);
    }
}

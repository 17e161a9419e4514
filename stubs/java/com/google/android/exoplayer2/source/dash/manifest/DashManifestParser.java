// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.source.dash.manifest;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

public class DashManifestParser implements ParsingLoadable.Parser<DashManifest> {
}

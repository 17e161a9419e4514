// Stands in for ExoPlayer 2's MediaSource: what SimpleExoPlayer.prepare takes. Each source keeps
// the Uri it was made for; the stand-in player opens it through open().
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {
    // Opens the source's Uri (the player calls it off the main thread) and returns the duration in
    // ms, or C.TIME_UNSET for a live (endless) source. Throws when the Uri cannot be opened.
    long open() throws IOException;
}

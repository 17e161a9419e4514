// Stands in for ExoPlayer 2's C (its constants): the two "not known" values that the stand-in's
// player and data sources give.
package com.google.android.exoplayer2;

public final class C {
    // A time or duration that is not known, e.g. the duration of a live stream.
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    // A length in bytes that is not known, e.g. the length of a live stream.
    public static final long LENGTH_UNSET = -1;

    private C() {
    }
}

// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}

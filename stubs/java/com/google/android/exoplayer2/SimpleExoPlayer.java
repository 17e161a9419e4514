// SKELETON (compile only): to be replaced by the real stand-in.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer implements Player {
    public void prepare(MediaSource mediaSource) {
    }

    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public boolean getPlayWhenReady() {
        return false;
    }

    public void setRepeatMode(int repeatMode) {
    }

    public void release() {
    }

    public void addListener(Player.EventListener listener) {
    }

    public long getCurrentPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public void seekTo(long positionMs) {
    }
}

// Stands in for ExoPlayer 2's SimpleExoPlayer, the player that ExoPlayerFactory.newSimpleInstance
// gives: the members that RadioService and MainActivity call.
//
// A media player is a renderer and is not rebuilt here: this player decodes and sounds nothing. It
// keeps the state that the app reads. prepare(source) reports STATE_BUFFERING, then opens the
// source off the main thread (see MediaSource.open) and reports STATE_READY, or onPlayerError when
// it cannot be opened. Listeners are called on the main looper. While ready and playWhenReady is
// set, the position advances with the clock (SystemClock.elapsedRealtime). A finite source (one
// whose duration is known, see the media sources) ends with STATE_ENDED when the position reaches
// its duration, or starts again from 0 in REPEAT_MODE_ONE. A live source has no duration
// (C.TIME_UNSET) and never ends.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private long durationMs = C.TIME_UNSET;
    // The position at positionTimeMs (an elapsedRealtime); it advances from there while playing.
    private long positionMs;
    private long positionTimeMs;
    // Counts the prepare and release calls, so that the opening of an older source is dropped.
    private int preparation;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (repeatMode == REPEAT_MODE_ONE) {
                positionMs = 0;
                positionTimeMs = SystemClock.elapsedRealtime();
                scheduleEnd();
            } else {
                setState(STATE_ENDED);
            }
        }
    };

    SimpleExoPlayer() {
    }

    public void prepare(final MediaSource mediaSource) {
        final int current = ++preparation;
        positionMs = 0;
        positionTimeMs = SystemClock.elapsedRealtime();
        durationMs = C.TIME_UNSET;
        setState(STATE_BUFFERING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long duration = mediaSource.open();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == preparation) {
                                durationMs = duration;
                                setState(STATE_READY);
                            }
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == preparation) {
                                setState(STATE_IDLE);
                                for (Player.EventListener listener : listeners) {
                                    listener.onPlayerError(new ExoPlaybackException(e));
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void release() {
        preparation++;
        handler.removeCallbacks(end);
        listeners.clear();
        playbackState = STATE_IDLE;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (isAdvancing()) {
            position += SystemClock.elapsedRealtime() - positionTimeMs;
        }
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    // The duration in ms of a finite source once it is ready, else C.TIME_UNSET.
    public long getDuration() {
        return durationMs;
    }

    public void seekTo(long positionMs) {
        holdPosition();
        this.positionMs = positionMs;
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    private boolean isAdvancing() {
        return playWhenReady && playbackState == STATE_READY;
    }

    // Takes the current position as the new starting point, before what decides isAdvancing changes.
    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionTimeMs = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (isAdvancing() && durationMs != C.TIME_UNSET) {
            handler.postDelayed(end, Math.max(0, durationMs - positionMs));
        }
    }

    private void setState(int state) {
        holdPosition();
        playbackState = state;
        scheduleEnd();
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}

// Stands in for ExoPlayer 2's Player interface: the playback states, the repeat mode and the event
// listener that RadioService implements (every method it overrides).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    // No source prepared, or the last one could not be opened.
    int STATE_IDLE = 1;
    // The source is being opened.
    int STATE_BUFFERING = 2;
    // The source is open: the position advances while playWhenReady is set.
    int STATE_READY = 3;
    // A finite source has been played to its end.
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    // The current source starts again from 0 when it ends.
    int REPEAT_MODE_ONE = 1;

    // Called on the main looper. The stand-in player calls onPlayerStateChanged and onPlayerError;
    // it has no timeline, tracks or playback parameters of its own to report.
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }
}

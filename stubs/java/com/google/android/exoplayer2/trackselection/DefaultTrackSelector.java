// Stands in for ExoPlayer 2's DefaultTrackSelector with its Parameters and ParametersBuilder, as
// RadioService makes them. The stand-in player has no tracks, so the selector keeps its parameters
// and selects nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    private Parameters parameters;

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    // The default parameters: there is no track constraint to hold.
    public static final class Parameters {
        private Parameters() {
        }
    }

    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}

// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}

// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}

// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2;

/**
 * Repeat modes for a player.
 */
public interface Player {

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
}

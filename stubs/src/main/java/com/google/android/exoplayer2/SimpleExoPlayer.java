// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * A player that plays nothing; it only keeps what it is told, for a test to read back.
 */
public class SimpleExoPlayer implements Player {

    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private boolean released;

    SimpleExoPlayer() {
    }

    /** Keeps the source; loads nothing. */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** Marks the player released; nothing else changes. */
    public void release() {
        released = true;
    }

    /**
     * Test accessor; the library's player has no such method.
     */
    public boolean isReleased() {
        return released;
    }

    /** The source last passed to prepare, or null. */
    public MediaSource getMediaSource() {
        return mediaSource;
    }

}

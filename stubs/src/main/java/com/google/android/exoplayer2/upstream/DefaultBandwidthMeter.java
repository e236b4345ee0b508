// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter() {
    }
}

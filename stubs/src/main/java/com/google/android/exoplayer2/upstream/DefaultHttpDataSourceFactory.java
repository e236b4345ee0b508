// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2.upstream;

/**
 * Opens nothing; the user agent is ignored.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}

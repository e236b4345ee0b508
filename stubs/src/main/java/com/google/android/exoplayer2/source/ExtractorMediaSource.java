// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): plays nothing, renders nothing.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A media source that only keeps its Uri; nothing is ever read from it.
 */
public final class ExtractorMediaSource implements MediaSource {

    /** Listener for load events; none are ever sent here. */
    public interface EventListener {
    }

    private final Uri uri;

    /**
     * Keeps the Uri; ignores the other arguments.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}

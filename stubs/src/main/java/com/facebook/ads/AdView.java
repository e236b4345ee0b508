// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner that stays empty.
 */
public class AdView extends FrameLayout {

    /**
     * Placement id and size are ignored; nothing is ever shown.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /** Requests nothing. */
    public void loadAd() {
    }

    /** Releases nothing. */
    public void destroy() {
    }
}

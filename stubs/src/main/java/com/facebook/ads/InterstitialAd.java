// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never loads: each loadAd reports an error, on the main looper, to the
 * listener set when that report runs.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    /**
     * Context and placement id are ignored; no request is ever made.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener = adListener;
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError("No ad network here"));
                }
            }
        });
    }

    /** Shows nothing; false because no ad is loaded. */
    public boolean show() {
        return false;
    }

    /** Drops the listener, so a pending report reaches no one. */
    public void destroy() {
        adListener = null;
    }
}

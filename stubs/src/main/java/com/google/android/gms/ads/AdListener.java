// Stand-in for Google AdMob (com.google.android.gms.ads): no ad network here.
package com.google.android.gms.ads;

/**
 * Ad callbacks; every method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}

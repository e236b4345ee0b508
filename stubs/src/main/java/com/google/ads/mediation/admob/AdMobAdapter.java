// Stand-in for Google AdMob (com.google.ads.mediation.admob): no ad network here.
package com.google.ads.mediation.admob;

/**
 * Only its class is used, as the key for extras bundles in an AdRequest.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}

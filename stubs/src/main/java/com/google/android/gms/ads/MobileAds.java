// Stand-in for Google AdMob (com.google.android.gms.ads): no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Keeps the application id it is given and starts nothing.
 */
public final class MobileAds {

    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }

}

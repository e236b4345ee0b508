// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;

/**
 * Banner sizes; only the one the app asks for.
 */
public final class AdSize {

    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}

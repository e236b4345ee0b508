// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;

/**
 * What the listener callbacks name as their source.
 */
public interface Ad {
}

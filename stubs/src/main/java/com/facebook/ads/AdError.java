// Stand-in for Meta Audience Network (com.facebook.ads): no ad network here.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public final class AdError {

    private final String errorMessage;

    /**
     * Message only, unlike the library's, which also takes a code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

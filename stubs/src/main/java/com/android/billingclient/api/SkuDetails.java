// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): no store here, nothing is ever bought.
package com.android.billingclient.api;

/**
 * Store details of a product, known by its product id.
 */
public final class SkuDetails {

    private final String sku;

    /**
     * Takes the product id; the library's parses JSON.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}

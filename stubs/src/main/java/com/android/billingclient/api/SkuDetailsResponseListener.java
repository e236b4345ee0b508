// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): no store here, nothing is ever bought.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(@BillingClient.BillingResponse int responseCode, List<SkuDetails> skuDetailsList);
}

// Stand-in for Google Play Billing Library 1.x (com.android.billingclient.api): no store here, nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A billing client that connects at once, owns only what a test put there, and never buys.
 */
public final class BillingClient {

    @Retention(RetentionPolicy.SOURCE)
    public @interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static final List<Purchase> ownedPurchases = new ArrayList<>();
    private static BillingFlowParams lastFlowParams;

    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Reports a finished setup with OK before it returns. */
    public void startConnection(BillingClientStateListener listener) {
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    /** OK, with the purchases a test added (none otherwise), whatever the type. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(ownedPurchases));
    }

    /** Answers at once with OK and no details. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        listener.onSkuDetailsResponse(BillingResponse.OK, Collections.<SkuDetails>emptyList());
    }

    /**
     * Never buys: keeps the params (see {@link #lastFlowSkuForTest()}), tells the purchases
     * listener the user canceled, and returns USER_CANCELED.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        lastFlowParams = params;
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        }
        return BillingResponse.USER_CANCELED;
    }

    /**
     * Test only: makes queryPurchases report a purchase of this product id from now on.
     * Only a test may call this; no start, setting or class of the app may.
     */
    public static void addOwnedPurchaseForTest(String sku) {
        ownedPurchases.add(new Purchase(sku));
    }

    /**
     * Test only: forgets every purchase added by addOwnedPurchaseForTest and the last billing
     * flow. Only a test may call this; no start, setting or class of the app may.
     */
    public static void clearOwnedPurchasesForTest() {
        ownedPurchases.clear();
        lastFlowParams = null;
    }

    /**
     * Test only: the product id of the last launchBillingFlow call, or null if there was none
     * since the last clear. Only a test may call this; no start, setting or class of the app may.
     */
    public static String lastFlowSkuForTest() {
        return lastFlowParams == null ? null : lastFlowParams.getSku();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

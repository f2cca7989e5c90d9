// Stand-in for the Play Billing client's connection listener (the billing service is not rebuilt).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    /**
     * Lacks onBillingServiceDisconnected, which the library's listener also declares.
     */
    void onBillingSetupFinished(int responseCode);
}

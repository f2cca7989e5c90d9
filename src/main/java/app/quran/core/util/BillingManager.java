package app.quran.core.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Connects to Play Billing when built and reports to the screen's listener: setup, purchases made through
 * purchase(), and the purchases the user owns.
 */
public class BillingManager {

    /**
     * Callbacks the screen implements. The response codes are BillingClient's.
     */
    public interface BillingListener {
        void onSetupFinished(int responseCode);

        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);

        void onPurchasesQueried(List<Purchase> purchases);
    }

    private final Activity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    /**
     * The connection starts at once, and its result reaches onSetupFinished asynchronously. The
     * listener must therefore be ready to receive calls before this constructor returns.
     */
    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        billingClient = BillingClient.newBuilder(activity).setListener(listener::onPurchasesUpdated).build();
        billingClient.startConnection(listener::onSetupFinished);
    }

    /** Starts the purchase flow of sku, of type "inapp" or "subs". */
    public void purchase(String type, String sku) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(sku).setType(type).build());
    }

    /**
     * Synchronous: the listener's onPurchasesQueried runs before this method returns, with the
     * purchases of the given type.
     */
    public void queryPurchases(String type) {
        listener.onPurchasesQueried(billingClient.queryPurchases(type).getPurchasesList());
    }
}

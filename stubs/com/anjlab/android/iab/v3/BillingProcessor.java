// Stand-in for the in-app billing library's processor (the store is not rebuilt). The store answers
// unpaid; only a test's own call (storeHolds, storePays) makes it hold products or take a payment.
// Every answer reaches its handler later on the main thread.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingProcessor {
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final Set<String> owned = new LinkedHashSet<>();
    private static boolean pays;
    private final IBillingHandler handler;

    public interface IBillingHandler {
        void onPurchaseHistoryRestored();

        void onBillingInitialized();

        void onProductPurchased(String productId, PurchaseInfo details);

        void onBillingError(int errorCode, Throwable error);
    }

    public interface IPurchasesResponseListener {
        void onPurchasesError();

        void onPurchasesSuccess();
    }

    /**
     * The licence key is ignored here. The library uses it to verify purchase signatures.
     */
    public BillingProcessor(Context context, String licenceKey, IBillingHandler handler) {
        this.handler = handler;
        post(() -> {
            Log.i("iab", "billing service connected");
            handler.onBillingInitialized();
            if (!owned.isEmpty()) {
                handler.onPurchaseHistoryRestored();
            }
        });
    }

    public static void storeHolds(String... productIds) {
        owned.clear();
        owned.addAll(List.of(productIds));
    }

    public static void storePays(boolean paying) {
        pays = paying;
    }

    /**
     * Always true in this stub. The library checks whether the device's Play billing service can
     * be reached.
     */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public boolean isPurchased(String productId) {
        return owned.contains(productId);
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(owned);
    }

    public void consumePurchaseAsync(String productId, IPurchasesResponseListener listener) {
        boolean consumed = owned.remove(productId);
        post(consumed ? listener::onPurchasesSuccess : listener::onPurchasesError);
    }

    public boolean purchase(Activity activity, String productId) {
        if (pays) {
            owned.add(productId);
            post(() -> handler.onProductPurchased(productId, new PurchaseInfo(productId)));
        } else {
            Log.i("iab", "purchase of " + productId + " unpaid");
            post(() -> handler.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
        }
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

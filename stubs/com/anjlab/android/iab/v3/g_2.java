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

public class g_2 {
    private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    private static final Set<String> owned = new LinkedHashSet<>();
    private static boolean pays;
    private final n handler;

    public interface n {
        void a(); // onPurchaseHistoryRestored

        void b(); // onBillingInitialized

        void c(String productId, PurchaseInfo details); // onProductPurchased

        void d(int errorCode, Throwable error); // onBillingError
    }

    public interface o {
        void a(); // consume failed

        void b(); // consume succeeded
    }

    public g_2(Context context, String licenceKey, n handler) {
        this.handler = handler;
        post(() -> {
            Log.i("iab", "billing service connected");
            handler.b();
            if (!owned.isEmpty()) {
                handler.a();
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

    public static boolean Q(Context context) {
        return true;
    }

    public boolean T(String productId) {
        return owned.contains(productId);
    }

    public List<String> b0() {
        return new ArrayList<>(owned);
    }

    public void D(String productId, o listener) {
        boolean consumed = owned.remove(productId);
        post(consumed ? listener::b : listener::a);
    }

    public boolean e0(Activity activity, String productId) {
        if (pays) {
            owned.add(productId);
            post(() -> handler.c(productId, new PurchaseInfo(productId)));
        } else {
            Log.i("iab", "purchase of " + productId + " unpaid");
            post(() -> handler.d(BILLING_RESPONSE_RESULT_USER_CANCELED, null));
        }
        return true;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

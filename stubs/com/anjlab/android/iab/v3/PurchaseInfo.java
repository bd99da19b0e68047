// Stand-in for the in-app billing library's purchase details (the store is not rebuilt): the product bought.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final String productId;

    PurchaseInfo(String productId) {
        this.productId = productId;
    }
}

// Stand-in for the Google Mobile Ads SDK (the ad service is not rebuilt): initialising answers the listener later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * Completes at once with an empty status. The SDK reports each adapter's state.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("Ads", "MobileAds initialized");
            listener.onInitializationComplete(new InitializationStatus());
        });
    }
}

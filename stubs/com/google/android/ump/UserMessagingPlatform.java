// Stand-in for the consent SDK's entry point (the consent service is not rebuilt): getConsentInformation
// and loadConsentForm, which loads the form while one is available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
                                       OnConsentFormLoadFailureListener failure) {
        ConsentInformation consentInformation = getConsentInformation(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            // The form loads only after requestConsentInfoUpdate has saved an EEA answer here; the
            // real SDK downloads the form from its server.
            if (consentInformation.isConsentFormAvailable()) {
                success.onConsentFormLoadSuccess(new ConsentForm(consentInformation));
            } else {
                failure.onConsentFormLoadFailure(new FormError());
            }
        });
    }
}

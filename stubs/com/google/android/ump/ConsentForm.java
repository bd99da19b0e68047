// Stand-in for the consent SDK's form (the consent service is not rebuilt): show takes the user's
// consent, then calls the dismissed listener later on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentForm {
    private final ConsentInformation consentInformation;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }

    ConsentForm(ConsentInformation consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
        Log.i("UMP", "consent given");
        // Consent is stored here without showing a form; the real SDK waits for the user's choice.
        consentInformation.obtained();
        new Handler(Looper.getMainLooper()).post(() -> dismissed.onConsentFormDismissed(null));
    }
}

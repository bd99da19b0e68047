// Stand-in for the consent SDK's ConsentInformation (the consent service is not rebuilt). Consent is
// required only in the EEA debug geography, and the status is kept in the app's preferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {
    private final SharedPreferences preferences;

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return preferences.getInt("status", ConsentStatus.UNKNOWN);
    }

    public boolean isConsentFormAvailable() {
        return preferences.getBoolean("form", false);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        boolean eea = params.geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only the debug geography decides the status here, and the failure listener is never
            // called. The real SDK asks its server, based on location.
            int status = !eea ? ConsentStatus.NOT_REQUIRED
                    : getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
            preferences.edit().putInt("status", status).putBoolean("form", eea).commit();
            Log.i("UMP", "consent status " + status + (eea ? ", form available" : ", no form"));
            success.onConsentInfoUpdateSuccess();
        });
    }

    void obtained() {
        preferences.edit().putInt("status", ConsentStatus.OBTAINED).commit();
    }
}

// Stand-in for the consent SDK's ConsentInformation (the consent service is not rebuilt). Status: 0
// unknown, 1 not required, 2 required, 3 obtained. Consent is required only in the EEA geography (1),
// and the status is kept in the app's preferences.
package e.c.a.d;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class c_2 {
    private final SharedPreferences preferences;

    public interface b {
        void a(); // consent info updated
    }

    public interface a {
        void a(e_2 error); // consent info update failed
    }

    c_2(Context context) {
        preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return preferences.getInt("status", 0);
    }

    public boolean isConsentFormAvailable() {
        return preferences.getBoolean("form", false);
    }

    public void requestConsentInfoUpdate(Activity activity, d_2 params, b success, a failure) {
        boolean eea = params.geography == 1;
        new Handler(Looper.getMainLooper()).post(() -> {
            int status = !eea ? 1 : getConsentStatus() == 3 ? 3 : 2;
            preferences.edit().putInt("status", status).putBoolean("form", eea).commit();
            Log.i("UMP", "consent status " + status + (eea ? ", form available" : ", no form"));
            success.a();
        });
    }

    void obtained() {
        preferences.edit().putInt("status", 3).commit();
    }
}

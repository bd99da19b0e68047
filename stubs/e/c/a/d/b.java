// Stand-in for the consent SDK's form (the consent service is not rebuilt): show takes the user's
// consent, then calls the dismissed listener later on the main thread.
package e.c.a.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class b {
    private final c_2 consentInformation;

    public interface a {
        void a(e_2 error); // dismissed
    }

    b(c_2 consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void show(Activity activity, a dismissed) {
        Log.i("UMP", "consent given");
        consentInformation.obtained();
        new Handler(Looper.getMainLooper()).post(() -> dismissed.a(null));
    }
}

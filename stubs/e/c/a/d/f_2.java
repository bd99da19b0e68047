// Stand-in for the consent SDK's entry point (the consent service is not rebuilt): a(context) the
// ConsentInformation; b(context, ...) loads the form while one is available.
package e.c.a.d;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public interface b {
        void onConsentFormLoadSuccess(e.c.a.d.b form);
    }

    public interface a {
        void onConsentFormLoadFailure(e_2 error);
    }

    public static c_2 a(Context context) {
        return new c_2(context);
    }

    public static void b(Context context, b success, a failure) {
        c_2 consentInformation = a(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (consentInformation.isConsentFormAvailable()) {
                success.onConsentFormLoadSuccess(new e.c.a.d.b(consentInformation));
            } else {
                failure.onConsentFormLoadFailure(new e_2());
            }
        });
    }
}

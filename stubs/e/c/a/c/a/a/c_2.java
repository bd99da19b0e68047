// Stand-in for the in-app update library's AppUpdateManagerFactory (the store is not rebuilt).
package e.c.a.c.a.a;

import android.content.Context;

public class c_2 {
    public static b a(Context context) {
        return new b(context);
    }
}

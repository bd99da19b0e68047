// Stand-in for Firebase's app (its servers are not rebuilt): p(context) initialises the default app.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class j {
    private static j instance;

    public static j p(Context context) {
        if (instance == null) {
            instance = new j();
        }
        Log.i("FirebaseApp", "FirebaseApp initialization successful");
        return instance;
    }
}

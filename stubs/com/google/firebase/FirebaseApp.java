// Stand-in for Firebase's app (its servers are not rebuilt): initializeApp(context) initialises the default app.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        // The default app is never null here, unlike Firebase when its resource options are
        // missing.
        if (instance == null) {
            instance = new FirebaseApp();
        }
        Log.i("FirebaseApp", "FirebaseApp initialization successful");
        return instance;
    }
}

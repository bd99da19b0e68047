// Stand-in for the in-app update library's AppUpdateManagerFactory (the store is not rebuilt).
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context);
    }
}

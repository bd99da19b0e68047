// Stand-in for the in-app update library's AppUpdateManager (the store is not rebuilt). The store's
// version is set only by a test's own call (storeVersion); an update is available when it is above the
// installed one.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class AppUpdateManager {
    private static int storeVersionCode;
    private final Context context;

    AppUpdateManager(Context context) {
        this.context = context;
    }

    public static void storeVersion(int versionCode) {
        storeVersionCode = versionCode;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            return new Task<>(new AppUpdateInfo(storeVersionCode, storeVersionCode > installed), null);
        } catch (PackageManager.NameNotFoundException e) {
            return new Task<>(null, e);
        }
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        // This stub opens the store page rather than the in-app update flow that the real library
        // starts, and it ignores info and updateType.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName())), requestCode);
        return true;
    }
}

// Stand-in for the in-app update library's AppUpdateInfo (the store is not rebuilt): the store's
// version code, whether an update is available, and whether an update type is allowed.
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int availableVersionCode;
    private final boolean available;

    AppUpdateInfo(int availableVersionCode, boolean available) {
        this.availableVersionCode = availableVersionCode;
        this.available = available;
    }

    public int availableVersionCode() {
        return availableVersionCode;
    }

    public int updateAvailability() {
        return available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        // The update type is ignored here; the real library checks each type separately.
        return available;
    }
}

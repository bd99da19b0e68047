// Stand-in for Google Play services' advertising id (the ad service is not rebuilt): one id kept for the install.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdvertisingIdClient {
    /**
     * Returns a random id kept in preferences and allows the main thread, unlike Play services.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        if (!preferences.contains("id")) {
            preferences.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        return new Info(preferences.getString("id", null));
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

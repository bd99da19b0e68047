// Stand-in for the consent SDK's debug settings (the consent service is not rebuilt). Every device here
// counts as a test device, so the debug geography always applies.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    final int geography;

    ConsentDebugSettings(int geography) {
        this.geography = geography;
    }

    public @interface DebugGeography {
        int DEBUG_GEOGRAPHY_DISABLED = 0;
        int DEBUG_GEOGRAPHY_EEA = 1;
    }

    public static class Builder {
        private int geography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int geography) {
            this.geography = geography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedDeviceId) {
            // The id is ignored here; the real SDK applies the debug geography only to listed test
            // devices.
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(geography);
        }
    }
}

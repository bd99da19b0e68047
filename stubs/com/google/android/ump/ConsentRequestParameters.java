// Stand-in for the consent SDK's request parameters (the consent service is not rebuilt).
package com.google.android.ump;

public class ConsentRequestParameters {
    final int geography;

    ConsentRequestParameters(int geography) {
        this.geography = geography;
    }

    public static class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            // The flag is dropped here; the real SDK sends it with its request.
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings == null
                    ? ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED : debugSettings.geography);
        }
    }
}

// Stand-in for the consent SDK's request parameters (the consent service is not rebuilt).
package e.c.a.d;

import e.c.a.d.a.a_2;

public class d_2 {
    final int geography;

    d_2(int geography) {
        this.geography = geography;
    }

    public static class a {
        private a_2 debugSettings;

        public a c(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public a b(a_2 debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public d_2 a() {
            return new d_2(debugSettings == null ? 0 : debugSettings.geography());
        }
    }
}

// Stand-in for the consent SDK's debug settings builder (the consent service is not rebuilt). Every
// device here counts as a test device, so the debug geography always applies.
package e.c.a.d.a;

import android.content.Context;

public class a_2 {
    private int geography;

    public a_2(Context context) {
    }

    public a_2 c(int geography) {
        this.geography = geography;
        return this;
    }

    public a_2 a(String hashedDeviceId) {
        return this;
    }

    public a_2 b() {
        return this;
    }

    public int geography() {
        return geography;
    }
}

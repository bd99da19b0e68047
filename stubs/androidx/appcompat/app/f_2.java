// Stand-in for AppCompat's AppCompatDelegate: G(mode) sets the default night mode (1: off), kept here.
package androidx.appcompat.app;

public class f_2 {
    private static int defaultNightMode = -1;

    public static void G(int mode) {
        defaultNightMode = mode;
    }
}

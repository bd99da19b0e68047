// Stand-in for Google Play Games' client (the games service is not rebuilt): it keeps where popups show.
package com.google.android.gms.games;

import android.util.Log;
import android.view.View;

public class GamesClient {
    private View viewForPopups;
    private int gravityForPopups;

    /**
     * Only stored and logged; no popup ever shows.
     */
    public void setViewForPopups(View view) {
        viewForPopups = view;
        Log.i("GamesClient", "popups view " + view);
    }

    public void setGravityForPopups(int gravity) {
        gravityForPopups = gravity;
        Log.i("GamesClient", "popups gravity " + gravity);
    }
}

package com.solvefen.adpps;

import android.app.Activity;

/**
 * Base of the app's screens: shows the ad banner in the screen's banner layout.
 */
public class ActivityADpps extends Activity {
    public void setBanner(int id) {
        ADpps.banner(this, findViewById(id));
    }
}

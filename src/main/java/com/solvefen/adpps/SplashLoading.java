package com.solvefen.adpps;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

/**
 * Loading screen shown while the ads preload; it closes itself after a short fixed time, or at
 * once when the app has a custom splash ("custom.splash").
 */
public class SplashLoading extends Activity {
    static final long DURATION_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("custom.splash", false)) {
            finish();
            return;
        }
        setContentView(R.layout.adpps_splash);
        new Handler().postDelayed(this::finish, DURATION_MS);
    }
}

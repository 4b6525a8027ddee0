package com.solvefen.adpps.ad;

import android.content.Context;

import com.solvefen.adpps.InterstitialManager;

/**
 * Loads the first interstitial ahead, so that the next show has it ready.
 */
public class AdPreloader {
    private final Context context;

    public AdPreloader(Context context) {
        this.context = context;
    }

    public void preload() {
        InterstitialManager.getInstance(context).preload();
    }
}

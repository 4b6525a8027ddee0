package com.solvefen.adpps.settings.model;

/**
 * AdMob ad unit keys.
 */
public interface AdmobSettings {
    String bannerKey();

    String interstitialKey();
}

package com.solvefen.adpps.b.a;

/**
 * AdMob ad unit keys.
 */
public interface b {
    String bannerKey();

    String interstitialKey();
}

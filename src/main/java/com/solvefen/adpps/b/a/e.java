package com.solvefen.adpps.b.a;

/**
 * Facebook placement ids.
 */
public interface e {
    String fb_placement_id_banner();

    String fb_placement_id_interstitial();

    String fb_test_device();
}

/*
 * Banner and interstitial placement ids that AdIdentity reads, plus a test device id.
 */
package com.solvefen.adpps.settings.model;

/**
 * Facebook placement ids.
 */
public interface FacebookSettings {
    String fb_placement_id_banner();

    String fb_placement_id_interstitial();

    String fb_test_device();
}

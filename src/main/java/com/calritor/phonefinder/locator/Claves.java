/*
 * Implements several ad, backend and app-id settings interfaces from the ADpps library by
 * returning a fixed string literal from each method, except for the test-device method, which
 * returns null. The class holds no state, so any instance gives the same answers.
 */
package com.calritor.phonefinder.locator;

import com.solvefen.adpps.settings.model.AdmobSettings;
import com.solvefen.adpps.settings.model.AppIdSettings;
import com.solvefen.adpps.settings.model.FacebookSettings;
import com.solvefen.adpps.settings.model.ParseSettings;
import com.solvefen.adpps.settings.model.PlacementSettings;
import com.solvefen.adpps.settings.model.TapjoySettings;
import com.solvefen.adpps.settings.model.TappxSettings;

public class Claves implements ParseSettings, AdmobSettings, TapjoySettings, AppIdSettings,
        FacebookSettings, PlacementSettings, TappxSettings {
    /**
     * Each override returns its literal directly, with no lookup, caching or fallback.
     */
    @Override
    public String applicationKey() {
        return "YOUR_APPLICATION_KEY";}
    @Override
    public String clientKey() {return "YOUR_CLIENT_KEY";}
    @Override
    public String classQuery() {return "v3_7_9Apps";}
    @Override
    public String bannerKey() { return "YOUR_BANNER_AD_UNIT_ID"; }
    @Override
    public String interstitialKey() {return "YOUR_INTERSTITIAL_AD_UNIT_ID";}
    @Override
    public String tapjoy_sdk_key() { return "YOUR_TAPJOY_SDK_KEY";  }
    @Override
    public String appID() {return "YOUR_APP_ID";}
    @Override
    public String developerID() {return "YOUR_DEVELOPER_ID";}
    @Override
    public String fb_placement_id_banner() {return "YOUR_FB_BANNER_PLACEMENT_ID";}
    @Override
    public String fb_placement_id_interstitial() { return "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";}
    /**
     * Returns null instead of a string, so callers get no test device id.
     */
    @Override
    public String fb_test_device() {return null;}
    @Override
    public String placement_id() {return "YOUR_PLACEMENT_ID";}
    @Override
    public String key_tappx() {return "YOUR_TAPPX_KEY";}}

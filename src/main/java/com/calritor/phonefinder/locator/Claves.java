package com.calritor.phonefinder.locator;

import com.solvefen.adpps.b.a.a;
import com.solvefen.adpps.b.a.b;
import com.solvefen.adpps.b.a.c;
import com.solvefen.adpps.b.a.d;
import com.solvefen.adpps.b.a.e;
import com.solvefen.adpps.b.a.f;
import com.solvefen.adpps.b.a.h;

/**
 * Supplies the keys and identifiers the ad library reads through its interfaces; each method
 * returns a fixed value.
 */
public class Claves implements a, b, c, d, e, f,h {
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
     * Null is returned here, unlike the other fixed string values.
     */
    @Override
    public String fb_test_device() {return null;}
    @Override
    public String placement_id() {return "YOUR_PLACEMENT_ID";}
    @Override
    public String key_tappx() {return "YOUR_TAPPX_KEY";}}

package com.solvefen.adpps.b.a;

/**
 * Application and developer ids.
 */
public interface d {
    String appID();

    String developerID();
}

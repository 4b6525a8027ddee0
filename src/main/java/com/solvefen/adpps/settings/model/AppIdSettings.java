package com.solvefen.adpps.settings.model;

/**
 * Application and developer ids.
 */
public interface AppIdSettings {
    String appID();

    String developerID();
}

package com.solvefen.adpps.settings.model;

/**
 * Keys of the Parse application that serves the ad configuration, and the class to query.
 */
public interface ParseSettings {
    String applicationKey();

    String clientKey();

    String classQuery();
}

/*
 * Exposes the SDK key; AdSettingsProvider returns null when the settings object lacks this
 * interface.
 */
package com.solvefen.adpps.settings.model;

public interface TapjoySettings {
    String tapjoy_sdk_key();
}

package com.solvefen.adpps.b.a;

import com.solvefen.adpps.settings.model.ParseSettings;

/**
 * Parse keys of the app's settings object.
 */
public interface a extends ParseSettings {
}

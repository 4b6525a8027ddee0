package com.solvefen.adpps.b.a;

import com.solvefen.adpps.settings.model.TapjoySettings;

/**
 * Tapjoy key of the app's settings object.
 */
public interface c extends TapjoySettings {
}

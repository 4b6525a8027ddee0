/*
 * Settings interface that exposes one key string through key_tappx.
 */
package com.solvefen.adpps.settings.model;

/**
 * Tappx key.
 */
public interface TappxSettings {
    String key_tappx();
}

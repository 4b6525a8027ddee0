/*
 * Settings interface that exposes a single placement id string.
 */
package com.solvefen.adpps.settings.model;

/**
 * Placement id.
 */
public interface PlacementSettings {
    String placement_id();
}

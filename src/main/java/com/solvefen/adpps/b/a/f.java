package com.solvefen.adpps.b.a;

/**
 * Placement id.
 */
public interface f {
    String placement_id();
}

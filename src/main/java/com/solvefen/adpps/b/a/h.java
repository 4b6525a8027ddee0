package com.solvefen.adpps.b.a;

/**
 * Tappx key.
 */
public interface h {
    String key_tappx();
}

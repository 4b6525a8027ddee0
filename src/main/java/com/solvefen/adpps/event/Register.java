package com.solvefen.adpps.event;

/**
 * Optional switches of the app's settings object.
 */
public interface Register {
    boolean logging();

    boolean customSplash();
}

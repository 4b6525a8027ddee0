/*
 * Receives the result of an interstitial request: the loaded identity or the error.
 */
package com.solvefen.adpps.Identity;

public interface AdIdentityListener {
    void onLoaded(AdIdentity adIdentity, String msg);

    void onFailed(Throwable e, String msg);
}

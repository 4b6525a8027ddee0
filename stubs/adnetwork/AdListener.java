/*
 * Stand-in for the ad networks' SDKs (admob, facebook), which are not served here: a load
 * result of a banner or interstitial.
 */
package adnetwork;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String reason);
}

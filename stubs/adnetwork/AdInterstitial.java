/*
 * Stand-in for the ad networks' SDKs (admob, facebook), which are not served here: a plain
 * full-screen interstitial (InterstitialActivity) that names its network and unit key. Loading
 * fails for an empty key.
 */
package adnetwork;

import android.content.Context;
import android.content.Intent;

public class AdInterstitial {
    private final Context context;
    private final String network;
    private final String unitKey;

    public AdInterstitial(Context context, String network, String unitKey) {
        this.context = context.getApplicationContext();
        this.network = network;
        this.unitKey = unitKey;
    }

    static void load(String unitKey, AdListener listener) {
        if (unitKey == null || unitKey.isEmpty()) {
            listener.onAdFailed("no ad unit key");
        } else {
            listener.onAdLoaded();
        }
    }

    public void load(AdListener listener) {
        load(unitKey, listener);
    }

    public void show() {
        context.startActivity(new Intent(context, InterstitialActivity.class)
                .putExtra(InterstitialActivity.TEXT, network + " interstitial: " + unitKey)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

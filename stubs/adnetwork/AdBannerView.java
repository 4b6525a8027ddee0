/*
 * Stand-in for the ad networks' SDKs (admob, facebook), which are not served here: a plain banner
 * that names its network and unit key. Loading fails for an empty key.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdBannerView extends TextView {
    private final String unitKey;

    public AdBannerView(Context context, String network, String unitKey) {
        super(context);
        this.unitKey = unitKey;
        setText(network + " banner: " + unitKey);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setPadding(16, 16, 16, 16);
    }

    public void load(AdListener listener) {
        AdInterstitial.load(unitKey, listener);
    }
}

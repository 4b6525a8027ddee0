/*
 * Stand-in for the ad networks' SDKs (admob, facebook), which are not served here: the
 * full-screen interstitial. A tap closes it.
 */
package adnetwork;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialActivity extends Activity {
    public static final String TEXT = "adnetwork.text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(TEXT));
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(74, 20, 140));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }
}

/*
 * Drives the app's screens and ADpps's static calls under Robolectric and checks what they
 * produce: banner views added to R.id.banner, InterstitialActivity starts, the loading screen's
 * timing and the exit dialog's callbacks. Each test starts after MainActivity has opened and its
 * started intents have been drained. Exceptions the ad code logs are collected in logged so tests
 * can assert on them.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.parse.ParseException;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.SplashLoading;
import com.solvefen.adpps.util.DialogHelper;
import com.solvefen.adpps.util.LogUtils;
import com.tapjoy.Tapjoy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adnetwork.InterstitialActivity;

/**
 * Banners, interstitials, the splash and the exit dialog through the app's screens and ADpps,
 * with the ad services' stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Claves keys = new Claves();
    private final List<Exception> logged = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Stage.setUp();
        Stage.open(new Intent(app, MainActivity.class));
        Stage.settle();
        // Draining here keeps MainActivity's own startup intents out of every later
        // interstitials() count.
        Stage.startedAll();
        ADpps.destroy(app);
        // Records each exception the ad library reports, so a test can assert on failures that
        // would not show otherwise.
        LogUtils.getInstance().setListener(logged::add);
    }

    @After
    public void tearDown() throws Exception {
        LogUtils.getInstance().setListener(null);
        // Called with the empty pair, as the offline case also does, so later tests are not left
        // with a changed configuration.
        Stage.serve("", "");
    }

    private static LinearLayout banner(Activity screen) {
        return screen.findViewById(R.id.banner);
    }

    /**
     * The interstitials shown since the previous call, after the ad work settles.
     */
    private static List<String> interstitials() {
        Stage.settle();
        List<String> shown = new ArrayList<>();
        for (Intent intent : Stage.startedAll()) {
            // Only starts of InterstitialActivity count, and their TEXT extra carries the shown
            // ad's text for comparison.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(InterstitialActivity.class.getName())) {
                shown.add(intent.getStringExtra(InterstitialActivity.TEXT));
            }
        }
        return shown;
    }

    @Test
    public void screenShowsOneBannerFromTheFirstNetwork() throws Exception {
        Info info = Stage.open(new Intent(app, Info.class));
        // await waits for the asynchronous banner load; settling afterwards gives any second
        // banner time to arrive before the count is checked.
        assertTrue(Stage.await(() -> banner(info).getChildCount() > 0));
        Stage.settle();
        assertEquals(1, banner(info).getChildCount());
        assertEquals("admob banner: " + keys.bannerKey(), ((TextView) banner(info).getChildAt(0)).getText().toString());
    }

    @Test
    public void noBannerWhenDisabledRefusedOrOffline() throws Exception {
        // Three ways to get no banner, in turn: a disabled configuration, a refused request and no
        // active network.
        Stage.serve("\"enabled\": true", "\"enabled\": false");
        Info info = Stage.open(new Intent(app, Info.class));
        Stage.settle();
        assertEquals(0, banner(info).getChildCount());

        Stage.serve(keys.applicationKey(), "another-app");
        info = Stage.open(new Intent(app, Info.class));
        Stage.settle();
        assertEquals(0, banner(info).getChildCount());
        // The refused request must show up as exactly one logged ParseException.
        assertTrue(logged.toString(), logged.size() == 1 && logged.get(0) instanceof ParseException);

        Stage.serve("", "");
        // Clearing the active network leaves the device with no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        info = Stage.open(new Intent(app, Info.class));
        Stage.settle();
        assertEquals(0, banner(info).getChildCount());
    }

    @Test
    public void everyThirdBackShowsInterstitial() throws Exception {
        for (int press = 1; press <= 6; press++) {
            Stage.open(new Intent(app, Info.class)).onBackPressed();
            List<String> shown = interstitials();
            // Presses 3 and 6 are the ones where the shared counter reaches a multiple of three,
            // so the expected sizes run 0, 0, 1, 0, 0, 1.
            assertEquals("press " + press, press % 3 == 0 ? 1 : 0, shown.size());
            if (!shown.isEmpty()) assertEquals("admob interstitial: " + keys.interstitialKey(), shown.get(0));
        }
    }

    @Test
    public void startShowsSplashPreloadsAndConnectsTapjoyOncePerProcess() throws Exception {
        // adShown is reset so that this MainActivity start behaves as the first in the process.
        ReflectionHelpers.setStaticField(ADpps.class, "adShown", false);
        MainActivity main = Stage.open(new Intent(app, MainActivity.class));
        Intent splash = Stage.started();
        assertEquals(SplashLoading.class.getName(), splash.getComponent().getClassName());
        assertFalse(splash.getBooleanExtra("custom.splash", true));
        assertTrue(Tapjoy.isConnected());
        SplashLoading loading = Stage.open(splash);
        assertFalse(loading.isFinishing());
        // Idling two seconds reaches SplashLoading's 2000 ms delay, after which the screen has
        // finished itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(loading.isFinishing());
        // With custom.splash set, the screen finishes during onCreate without waiting.
        assertTrue(Stage.open(splash.putExtra("custom.splash", true)).isFinishing());

        Stage.settle();
        // Settling first lets the preload from the start finish before the interstitial is
        // requested.
        ADpps.interstitial(main);
        assertEquals(InterstitialActivity.class.getName(), Stage.started().getComponent().getClassName());

        Stage.open(new Intent(app, MainActivity.class));
        Stage.settle();
        // A second start in the same process must not launch the splash again.
        for (Intent intent : Stage.startedAll()) assertFalse(intent.toString(), intent.toString().contains(SplashLoading.class.getName()));
    }

    @Test
    public void exitDialogCancelsOrConfirms() throws Exception {
        Activity screen = Stage.open(new Intent(app, Info.class));
        List<String> answers = new ArrayList<>();
        DialogHelper.DialogCallback callback = new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        };
        ADpps.exitApp(screen, callback);
        // exitApp shows one interstitial along with the dialog.
        assertEquals(1, interstitials().size());
        Stage.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Cancel leaves the screen open; confirm is checked only through the order of the
        // callbacks.
        assertFalse(screen.isFinishing());
        ADpps.exitApp(screen, callback);
        Stage.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("[cancel, confirm]", answers.toString());
    }

    @Test
    public void interstitialNowOrEveryThirdCountedCall() throws Exception {
        Activity screen = Stage.open(new Intent(app, Info.class));
        ADpps.interstitial(screen);
        // interstitial shows one at once, outside the counter.
        assertEquals(1, interstitials().size());
        ADpps.interstitialWithCount(screen);
        ADpps.interstitialWithCount(screen);
        assertEquals(0, interstitials().size());
        // Counted calls one and two show nothing; the third brings the counter to 3 and shows one.
        ADpps.interstitialWithCount(screen);
        assertEquals(1, interstitials().size());
        ADpps.interstitialWithCount(screen);
        ADpps.interstitialWithCount(screen);
        // Without the reset the next call would be the sixth and would show; after the reset the
        // counter goes back to 1, so nothing shows.
        ADpps.cleanCounter(screen);
        ADpps.interstitialWithCount(screen);
        assertEquals(0, interstitials().size());
    }
}

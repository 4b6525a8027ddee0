package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.solvefen.adpps.ADpps;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import parseserver.ParseServer;

/**
 * Test helper: the Parse stand-in on a copy of stubs/parseserver/data.json (one per test JVM, as
 * Parse is initialised once per process), players that know the tones, and the app's screens
 * opened as the system opens them.
 */
class Stage {
    static File data;
    private static ParseServer server;

    static void setUp() throws Exception {
        if (server == null) {
            data = File.createTempFile("parse-data", ".json");
            data.deleteOnExit();
            server = new ParseServer(data);
            System.setProperty("adpps.parse.server", server.url());
        }
        serve("", "");
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // The ad library's singletons outlive a test: each test starts with no ad loaded, count 0.
        ADpps.destroy(RuntimeEnvironment.getApplication());
        ADpps.cleanCounter(RuntimeEnvironment.getApplication());
    }

    /**
     * Serves stubs/parseserver/data.json with the text replaced.
     */
    static void serve(String text, String replacement) throws Exception {
        String json = new String(Files.readAllBytes(new File("stubs/parseserver/data.json").toPath()), "UTF-8");
        Files.write(data.toPath(), json.replace(text, replacement).getBytes("UTF-8"));
    }

    static <T extends Activity> T open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The newest screen started since the previous call, or null if none was.
     */
    static Intent started() {
        for (Intent intent : startedAll()) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }

    /**
     * The activities started since the previous call, newest first.
     */
    static List<Intent> startedAll() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        for (int n = started.size() - 1; n >= 0; n--) {
            Intent i = started.get(n);
            System.out.println("started " + (i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()));
        }
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            System.out.println("started service " + i.getComponent().getShortClassName());
        }
        return started;
    }

    static void assertOpens(Class<?> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    static Activity follow() throws Exception {
        Intent intent = started();
        return intent == null ? null : open(intent);
    }

    /**
     * Taps the view and runs the main looper, where ButterKnife re-enables its clicks and dialogs
     * send theirs.
     */
    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, waiting on background work, until the condition holds (or 5 s pass).
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        return await(condition, 100);
    }

    private static boolean await(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    static void settle() {
        try {
            await(() -> false, 20);
        } catch (InterruptedException ignored) {
        }
    }
}

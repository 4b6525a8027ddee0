/*
 * Drives ClapService under Robolectric with a fake microphone whose reads stay quiet until a set
 * number of loud reads is armed, then checks what the service does. Each test sets up the shared
 * stage, installs the fake source and creates the service through a controller. The teardown
 * destroys the service unless the test already did so and cleared the field. Detection is seen
 * through activities started on the application, and restarts through services started after
 * broadcasts.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.calritor.phonefinder.locator.utils.ClapService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Clap detection on a synthetic microphone, and the service's restarts on boot, unlock and
 * screen off.
 */
@RunWith(RobolectricTestRunner.class)
public class ClapServiceTest {
    /**
     * Steady low noise; a burst of loud reads when asked.
     */
    private static volatile int loudReads;
    /**
     * Tests that destroy the service themselves set this to null, so the teardown does not destroy
     * it twice.
     */
    private ServiceController<ClapService> service;

    @Before
    public void microphone() throws Exception {
        Stage.setUp();
        loudReads = 0;
        // The source is installed before the service is created, so the recorder the service opens
        // reads from it. Each read fills the buffer with a square wave of alternating sign. While
        // loudReads is positive the level is 20000 and each read uses up one loud read; otherwise
        // the level is 60.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
                short level = (short) (loudReads > 0 ? 20000 : 60);
                if (loudReads > 0) loudReads--;
                for (int i = 0; i < size; i++) audio[offset + i] = (short) (i % 2 == 0 ? level : -level);
                return size;
            }
        });
        service = Robolectric.buildService(ClapService.class).create();
    }

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    /**
     * Lets the service run on quiet input for 300 ms, then arms the loud reads. It polls the
     * started activities every 50 ms, 20 times, for about one second in all. It returns true only
     * if the first activity started is ApagarServicio; any other first activity, or none, gives
     * false.
     */
    private boolean alarmAfter(int reads) throws InterruptedException {
        Thread.sleep(300);
        loudReads = reads;
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) return started.getComponent().getClassName().equals(ApagarServicio.class.getName());
        }
        return false;
    }

    @Test
    public void clapOpensAlarmAndNextClapReplacesIt() throws Exception {
        // Three loud reads count as a clap, and the wake lock must be held while the alarm is up.
        // A second clap must finish the first ApagarServicio and release its lock. Destroying the
        // service must leave the newest lock released.
        assertTrue(alarmAfter(3));
        PowerManager.WakeLock firstLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(firstLock.isHeld());
        ApagarServicio first = Robolectric.buildActivity(ApagarServicio.class).setup().get();
        assertTrue(alarmAfter(3));
        assertTrue(first.isFinishing());
        assertFalse(firstLock.isHeld());
        service.destroy();
        service = null;
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void lastingLoudSoundIsNoClap() throws Exception {
        // A thousand loud reads outlast the one-second polling window, so a sound that never drops
        // back must start no alarm.
        assertFalse(alarmAfter(1000));
    }

    @Test
    public void stoppedServiceHearsNoClap() throws Exception {
        // The private recorder is read before the destroy, so the test can check that destroying
        // the service released it and cleared hayServicioClap. A burst after that must start
        // nothing.
        AudioRecord recorder = ReflectionHelpers.getField(service.get(), "_recorder");
        service.destroy();
        service = null;
        assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());
        assertFalse(Stage.prefs().getBoolean("hayServicioClap", true));
        assertFalse(alarmAfter(3));
    }

    /**
     * Runs the main looper so receivers handle the broadcast, then returns the class name of the
     * next started service, or null if none was started.
     */
    private String restartOn(String action) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void bootUnlockAndScreenOffRestartOnceActivationConfirmed() {
        String[] actions = {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF};
        // Until servicioactivacionconfirmado is set, none of the three broadcasts may restart the
        // service; after it is set, each must start ClapService. Once the service is destroyed,
        // screen off starts nothing again.
        for (String action : actions) assertNull(action, restartOn(action));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("servicioactivacionconfirmado", true).commit();
        for (String action : actions) assertEquals(action, ClapService.class.getName(), restartOn(action));
        service.destroy();
        service = null;
        assertNull(restartOn(Intent.ACTION_SCREEN_OFF));
    }
}

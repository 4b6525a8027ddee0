/*
 * Checks ApagarServicio under Robolectric: which tone, background and flash behaviour follow from
 * its preference values, and that a tap on fondo stops the camera, sound and vibration and
 * restarts ClapService. alarm() writes the preferences, starts the activity and supplies the
 * preview surface. flashModes() samples the camera's flash mode over time.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.calritor.phonefinder.locator.utils.ClapService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApagarServicioTest {
    @Before
    public void setUp() throws Exception {
        Stage.setUp();
    }

    /**
     * Opens the alarm with the given settings, as ClapService does, and hands it the preview
     * surface, as its window does once the surface exists.
     */
    private ApagarServicio alarm(int f, int color, boolean sound, int tone) {
        // hayServicioClap is set to true so the tap test can see the alarm turn it false.
        Stage.prefs().edit().putInt("f", f).putInt("color", color).putBoolean("bot_sonido", sound)
                .putInt("sonido", tone).putBoolean("hayServicioClap", true).commit();
        ApagarServicio alarm = Robolectric.buildActivity(ApagarServicio.class).setup().get();
        TextureView texture = (TextureView) ((FrameLayout) alarm.findViewById(R.id.fltexture)).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        return alarm;
    }

    private static List<String> flashModes(ApagarServicio alarm) throws InterruptedException {
        List<String> modes = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Thread.sleep lets real time pass and idling the main looper then runs work posted to
            // it, so each of the four samples comes about 520 ms after the previous one.
            Thread.sleep(520);
            shadowOf(Looper.getMainLooper()).idle();
            modes.add(alarm.camera.getParameters().getFlashMode());
        }
        return modes;
    }

    @Test
    public void steadyTorchLoopedToneColourAndVibration() throws Exception {
        // f 1, colour 1, sound on and tone 3: the torch, red background and tono3 expected below
        // follow from these values.
        ApagarServicio alarm = alarm(1, 1, true, 3);
        assertEquals(R.raw.tono3, shadowOf(alarm.mp_servicio).getSourceResId());
        assertTrue(alarm.mp_servicio.isLooping());
        assertTrue(alarm.mp_servicio.isPlaying());
        AudioManager audio = (AudioManager) alarm.getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume is expected to be raised to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.fondo_rojo, shadowOf(alarm.fondo.getDrawable()).getCreatedFromResId());
        for (String mode : flashModes(alarm)) assertEquals(Camera.Parameters.FLASH_MODE_TORCH, mode);
        assertEquals(200, shadowOf((Vibrator) alarm.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Each test ends with a tap on fondo, which the tap test shows releases the camera and
        // stops sound and vibration.
        Stage.tap(alarm, R.id.fondo);
    }

    @Test
    public void blinkingTorchAndNoSoundWhenSoundIsOff() throws Exception {
        // f 2 gives a blinking torch and colour 3 the blue background; with sound off, no player
        // is created.
        ApagarServicio alarm = alarm(2, 3, false, 1);
        assertNull(alarm.mp_servicio);
        assertEquals(R.mipmap.fondo_azul, shadowOf(alarm.fondo.getDrawable()).getCreatedFromResId());
        List<String> modes = flashModes(alarm);
        // Blinking means every sample differs from the one before it.
        for (int i = 1; i < modes.size(); i++) assertFalse(modes.toString(), modes.get(i).equals(modes.get(i - 1)));
        Stage.tap(alarm, R.id.fondo);
    }

    @Test
    public void tapStopsEverythingAndRestartsService() throws Exception {
        ApagarServicio alarm = alarm(1, 4, true, 1);
        // The camera and player are held before the tap so the checks apply to the objects the
        // alarm used, whatever its fields hold afterwards.
        Camera camera = alarm.camera;
        MediaPlayer player = alarm.mp_servicio;
        Vibrator vibrator = (Vibrator) alarm.getSystemService(Context.VIBRATOR_SERVICE);
        flashModes(alarm);
        // Vibration must be running before the tap for the later stop check to mean anything.
        assertTrue(shadowOf(vibrator).isVibrating());

        Stage.tap(alarm, R.id.fondo);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(View.GONE, alarm.texto.getVisibility());
        // With a default of true, the assertion fails if the key were missing rather than set to
        // false.
        assertFalse(Stage.prefs().getBoolean("hayServicioClap", true));
        assertEquals(ClapService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void backOnlyTellsHowToStop() {
        ApagarServicio alarm = alarm(1, 4, false, 1);
        alarm.onBackPressed();
        assertEquals("Touch to exit", ShadowToast.getTextOfLatestToast());
        // Back only shows the hint; the alarm stays open until it is tapped.
        assertFalse(alarm.isFinishing());
        Stage.tap(alarm, R.id.fondo);
    }
}

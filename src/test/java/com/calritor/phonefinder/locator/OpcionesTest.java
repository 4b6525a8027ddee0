/*
 * Checks the Opciones settings screen through its views and the default preferences. This covers
 * the vibration and sound switches, the tone picker frame with its preview players and check
 * marks, the toast shown while sound is off, and the back and save buttons. Image assertions
 * compare the resource id each drawable was created from, and media players take their duration
 * from the provider Stage installs.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {
    private Opciones settings;

    @Before
    public void setUp() throws Exception {
        Stage.setUp();
        settings = Stage.open(new Intent(RuntimeEnvironment.getApplication(), Opciones.class));
    }

    /**
     * Reads the resource id the view's drawable was created from, so images are compared by id,
     * not by pixels.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchesAreStored() {
        Stage.tap(settings, R.id.iv_vibration_yesno);
        Stage.tap(settings, R.id.iv_sound_yesno);
        assertFalse(Stage.prefs().getBoolean("bot_vibracion", true));
        assertFalse(Stage.prefs().getBoolean("bot_sonido", true));
        // Each tap flips both the stored switch and its image; a second tap on vibration brings
        // back true and button_yes.
        assertEquals(R.mipmap.button_no, image(settings.bt_vibra_yesno));
        Stage.tap(settings, R.id.iv_vibration_yesno);
        assertTrue(Stage.prefs().getBoolean("bot_vibracion", false));
        assertEquals(R.mipmap.button_yes, image(settings.bt_vibra_yesno));
    }

    @Test
    public void tonePickerPreviewsAndStoresTheTone() {
        assertEquals(View.GONE, settings.frameSonidos.getVisibility());
        Stage.tap(settings, R.id.iv_sonidos);
        assertEquals(View.VISIBLE, settings.frameSonidos.getVisibility());

        // A preview tap plays that tone in settings.mp and turns its button into stop. A second
        // tap on the same preview releases the player, leaving mp null, and restores the play
        // image.
        Stage.tap(settings, R.id.iv_sonido2Peq);
        assertEquals(R.raw.tono2, shadowOf(settings.mp).getSourceResId());
        assertTrue(settings.mp.isPlaying());
        assertEquals(R.mipmap.bt_sound_stop, image(settings.sonido2P));
        Stage.tap(settings, R.id.iv_sonido2Peq);
        assertNull(settings.mp);
        assertEquals(R.mipmap.bt_sound_play, image(settings.sonido2P));

        // Choosing tone 4 stores sonido as 4 and moves the check mark off tone 1, which was
        // checked before.
        Stage.tap(settings, R.id.iv_sonido4check);
        assertEquals(4, Stage.prefs().getInt("sonido", 1));
        assertEquals(R.mipmap.bt_check_on, image(settings.sonido4check));
        assertEquals(R.mipmap.bt_check_off, image(settings.sonido1check));
        Stage.tap(settings, R.id.iv_ok_sonido);
        assertEquals(View.GONE, settings.frameSonidos.getVisibility());

        // After the picker has closed, audioselect plays the stored tone, here tono4.
        Stage.tap(settings, R.id.audioselect);
        assertEquals(R.raw.tono4, shadowOf(settings.mp).getSourceResId());
        assertTrue(settings.mp.isPlaying());

        // Keeps the player through one second of looper time. Tapping another preview must then
        // move that earlier player to END.
        MediaPlayer played = settings.mp;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Stage.tap(settings, R.id.iv_sonido1Peq);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
    }

    @Test
    public void soundOffAsksToActivateItFirst() {
        // While sound is off, neither the picker nor audioselect does more than toast, and no
        // player is created.
        Stage.tap(settings, R.id.iv_sound_yesno);
        Stage.tap(settings, R.id.iv_sonidos);
        assertEquals(View.GONE, settings.frameSonidos.getVisibility());
        assertEquals("Activate sound first", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Stage.tap(settings, R.id.audioselect);
        assertNull(settings.mp);
        assertEquals("Activate sound first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesPickerFirstAndSaveOpensActivation() {
        Stage.tap(settings, R.id.iv_sonidos);
        // The first back only hides the open picker and starts nothing; the second back leaves for
        // Tipoflash.
        settings.onBackPressed();
        assertEquals(View.GONE, settings.frameSonidos.getVisibility());
        assertNull(Stage.started());
        settings.onBackPressed();
        Stage.assertOpens(Tipoflash.class);

        Stage.tap(settings, R.id.iv_save_opciones);
        Stage.assertOpens(PantallaActivacion.class);
    }
}

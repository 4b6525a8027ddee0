/*
 * Checks Tipoflash, where the flash style and colour are chosen and the torch can be tried. It
 * covers the f and color preferences and the check and arrow views that show them after reopening.
 * It also covers the steady and blinking torch tests on the screen's camera, and navigation by
 * next and back according to prime.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TipoflashTest {
    @Before
    public void setUp() throws Exception {
        Stage.setUp();
    }

    private Tipoflash open() throws Exception {
        return Stage.open(new Intent(RuntimeEnvironment.getApplication(), Tipoflash.class));
    }

    private static int image(View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void styleAndColourAreStoredAndShown() throws Exception {
        Tipoflash flash = open();
        Stage.tap(flash, R.id.inter);
        Stage.tap(flash, R.id.verde);
        assertEquals(2, Stage.prefs().getInt("f", 1));
        assertEquals(2, Stage.prefs().getInt("color", 4));

        // Reopening shows what was stored: inter checked, fixed unchecked, and only the green
        // arrow visible.
        flash = open();
        assertEquals(R.mipmap.bt_check_on, image(flash.inter));
        assertEquals(R.mipmap.bt_check_off, image(flash.fixed));
        View[] arrows = {flash.rojoflecha, flash.verdeflecha, flash.azulflecha, flash.offcolorflecha};
        for (View arrow : arrows) assertEquals(arrow == flash.verdeflecha ? View.VISIBLE : View.GONE, arrow.getVisibility());

        // fixed stores f as 1, where inter stored 2.
        Stage.tap(flash, R.id.fixed);
        assertEquals(1, Stage.prefs().getInt("f", 2));
        assertEquals(R.mipmap.bt_check_on, image(flash.fixed));
    }

    @Test
    public void steadyAndBlinkingTorchTests() throws Exception {
        Tipoflash flash = open();
        // A tap turns the torch on and shows bt_ver, and a second tap turns it off.
        Stage.tap(flash, R.id.verfija);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flash.camera.getParameters().getFlashMode());
        assertEquals(R.mipmap.bt_ver, image(flash.verfija));
        Stage.tap(flash, R.id.verfija);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash.camera.getParameters().getFlashMode());

        // Samples the flash mode three times about 520 ms apart; a blinking torch must show
        // exactly two distinct modes.
        Stage.tap(flash, R.id.verinter);
        Set<String> modes = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            Thread.sleep(520);
            shadowOf(Looper.getMainLooper()).idle();
            modes.add(flash.camera.getParameters().getFlashMode());
        }
        assertEquals(2, modes.size());
        // The second tap stops the blinking and the third starts it again, and the thread that was
        // blinking must end within a second.
        Thread blinking = flash.flashThread;
        Stage.tap(flash, R.id.verinter);
        Stage.tap(flash, R.id.verinter);
        blinking.join(1000);
        assertFalse(blinking.isAlive());
        // The fourth tap stops the second run; once its thread ends and the looper has run, the
        // torch is left off.
        Stage.tap(flash, R.id.verinter);
        flash.flashThread.join(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flash.camera.getParameters().getFlashMode());
    }

    @Test
    public void nextAndBack() throws Exception {
        Tipoflash flash = open();
        Stage.tap(flash, R.id.next);
        Stage.assertOpens(Opciones.class);
        assertTrue(flash.isFinishing());
        open().onBackPressed();
        Stage.assertOpens(MenuActivity.class);
        // With prime false, back leads to Info instead of MenuActivity.
        Stage.prefs().edit().putBoolean("prime", false).commit();
        open().onBackPressed();
        Stage.assertOpens(Info.class);
    }
}

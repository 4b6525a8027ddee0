/*
 * Checks the Info hub: each button opens its screen and back returns to MainActivity.
 * PantallaActivacion opened from the hub returns to Info once, and after that falls back to
 * Opciones.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    @Before
    public void setUp() throws Exception {
        Stage.setUp();
    }

    /**
     * Each call builds a new Info through its whole lifecycle, so every tap starts from a fresh
     * screen.
     */
    private Info open() throws Exception {
        return Stage.open(new Intent(RuntimeEnvironment.getApplication(), Info.class));
    }

    @Test
    public void hubButtonsAndBack() throws Exception {
        Stage.tap(open(), R.id.iv_bt_tipoflash);
        Stage.assertOpens(Tipoflash.class);
        Stage.tap(open(), R.id.iv_bt_settings);
        Stage.assertOpens(Opciones.class);
        Stage.tap(open(), R.id.iv_bt_info);
        Stage.assertOpens(MenuActivity.class);
        open().onBackPressed();
        Stage.assertOpens(MainActivity.class);
    }

    @Test
    public void activationOpenedFromHubReturnsThereOnce() throws Exception {
        Stage.tap(open(), R.id.iv_bt_activar);
        PantallaActivacion activation = (PantallaActivacion) Stage.follow();
        activation.onBackPressed();
        Stage.assertOpens(Info.class);
        // Returning to Info leaves MainActivity.opciones false. A second PantallaActivacion,
        // opened from the first, then goes back to Opciones instead.
        assertFalse(MainActivity.opciones);
        Stage.open(new Intent(activation, PantallaActivacion.class)).onBackPressed();
        Stage.assertOpens(Opciones.class);
    }
}

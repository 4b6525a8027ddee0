/*
 * Checks PantallaActivacion's save button with the switch in both states, by the preferences it
 * writes and the service calls it makes on the application. In both states saving stops
 * ClapService. With the switch on it then starts the service, clears prime, confirms activation
 * and finishes. With it off it sets prime, leaves activation unconfirmed, starts no service and
 * opens Info.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calritor.phonefinder.locator.utils.ClapService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PantallaActivacionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PantallaActivacion activation;

    @Before
    public void setUp() throws Exception {
        Stage.setUp();
        activation = Stage.open(new Intent(app, PantallaActivacion.class));
    }

    @Test
    public void saveOnStartsTheService() {
        Stage.tap(activation, R.id.iv_save_act);
        assertFalse(Stage.prefs().getBoolean("prime", true));
        assertTrue(Stage.prefs().getBoolean("servicioactivacionconfirmado", false));
        assertEquals(ClapService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(ClapService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activation.isFinishing());
    }

    @Test
    public void saveOffStopsTheServiceAndOpensHub() {
        Stage.tap(activation, R.id.iv_save_activacion_yesno);
        // The tap turns the switch off, shown by the button2_no image, before saving.
        assertEquals(R.mipmap.button2_no, shadowOf(activation.boton_ac_yesno.getDrawable()).getCreatedFromResId());
        Stage.tap(activation, R.id.iv_save_act);
        assertTrue(Stage.prefs().getBoolean("prime", false));
        assertFalse(Stage.prefs().getBoolean("servicioactivacionconfirmado", true));
        assertEquals(ClapService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedService());
        Stage.assertOpens(Info.class);
    }
}

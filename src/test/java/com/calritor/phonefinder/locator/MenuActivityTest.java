/*
 * Checks MenuActivity's navigation, which follows the prime preference, and the protected-apps
 * dialogs it may show on open depending on the manufacturer and on which system activities exist.
 * The dialogs keep their state in the ProtectedApps preferences file under
 * skipProtectedAppsMessage. Their views are cast to a checkable button that stands for "do not
 * show again".
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Stage.setUp();
    }

    private MenuActivity open() throws Exception {
        return Stage.open(new Intent(app, MenuActivity.class));
    }

    @Test
    public void nextAndBackFollowPrime() throws Exception {
        Stage.tap(open(), R.id.iv_boton_instr);
        Stage.assertOpens(Tipoflash.class);
        open().onBackPressed();
        Stage.assertOpens(MainActivity.class);

        // With prime false, next and back both lead to Info; with prime unset they led to
        // Tipoflash and MainActivity.
        Stage.prefs().edit().putBoolean("prime", false).commit();
        Stage.tap(open(), R.id.iv_boton_instr);
        Stage.assertOpens(Info.class);
        open().onBackPressed();
        Stage.assertOpens(Info.class);
    }

    @Test
    public void xiaomiDialogUntilDoNotShowAgain() throws Exception {
        // With this manufacturer set, open shows that vendor's dialog. Checking the box and
        // pressing the positive button must start the vendor's auto-start settings screen, and the
        // next open shows no dialog.
        ShadowBuild.setManufacturer("Xiaomi");
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Xiaomi Protected Apps", shadowOf(dialog).getTitle().toString());
        ((CompoundButton) shadowOf(dialog).getView()).setChecked(true);
        Stage.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                Stage.started().getComponent());

        ShadowAlertDialog.reset();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void huaweiDialogOnlyWhenItsProtectScreenExists() throws Exception {
        // With the default manufacturer and no protect activity installed, no dialog is shown, yet
        // the skip flag is already stored as true.
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(app.getSharedPreferences("ProtectedApps", 0).getBoolean("skipProtectedAppsMessage", false));

        // Clearing the flag and registering the protect activity makes the next open show the
        // dialog. The flag stays false until the box is checked, which stores it at once, before
        // any button is pressed.
        app.getSharedPreferences("ProtectedApps", 0).edit().clear().commit();
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Huawei Protected Apps", shadowOf(dialog).getTitle().toString());
        assertFalse(app.getSharedPreferences("ProtectedApps", 0).getBoolean("skipProtectedAppsMessage", false));
        ((CompoundButton) shadowOf(dialog).getView()).setChecked(true);
        assertTrue(app.getSharedPreferences("ProtectedApps", 0).getBoolean("skipProtectedAppsMessage", false));
    }
}

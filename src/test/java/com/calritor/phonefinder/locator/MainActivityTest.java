/*
 * Starts MainActivity through the manifest's launcher intent, as the system would. It checks where
 * the start button leads for each state of prime, the permission request made at launch and how a
 * refused permission is reported later on PantallaActivacion. It also checks the exit dialog on
 * back.
 */
package com.calritor.phonefinder.locator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void launch() throws Exception {
        Stage.setUp();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Stage.open(launcher);
        // Drains the activities started during launch, so later assertions see only what the test
        // itself started.
        Stage.started();
    }

    @Test
    public void startOpensInstructionsOnFirstRun() {
        Stage.tap(main, R.id.start);
        Stage.assertOpens(MenuActivity.class);
        // With prime unset, start opens MenuActivity and finishes the main screen; the next test
        // sets prime false and gets Info.
        assertTrue(main.isFinishing());
    }

    @Test
    public void startOpensHubOnceActivated() {
        Stage.prefs().edit().putBoolean("prime", false).commit();
        Stage.tap(main, R.id.start);
        Stage.assertOpens(Info.class);
    }

    @Test
    public void refusedPermissionIsShownOnceByActivation() throws Exception {
        String[] asked = {permission.RECORD_AUDIO, permission.CAMERA};
        assertArrayEquals(asked, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Audio is granted and camera denied, and that one refusal is enough to set aviso.
        main.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(Stage.prefs().getBoolean("aviso", false));

        // The first PantallaActivacion shows the refusal toast and the second shows none, so the
        // notice appears only once.
        Stage.open(new Intent(main, PantallaActivacion.class));
        assertEquals("The permission has to be activated", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Stage.open(new Intent(main, PantallaActivacion.class));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void backAsksToExit() {
        main.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The negative button dismisses the dialog without finishing the activity.
        Stage.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        assertFalse(main.isFinishing());
    }
}

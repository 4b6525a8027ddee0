/*
 * Restarts ClapService on screen-off, boot-completed or user-present broadcasts, but only when the
 * preference servicioactivacionconfirmado is true.
 */
package com.calritor.phonefinder.locator.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class ScreenStatus extends BroadcastReceiver {

    SharedPreferences prefe;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Loaded on each broadcast, before lanzarServicio reads it.
        prefe = PreferenceManager.getDefaultSharedPreferences(context);
        Log.e("REINICIO", "EMPIEZO");
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.e("REINICIO", "ENTRO AQUI");

            lanzarServicio(context);

        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            lanzarServicio(context);
        } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {

            lanzarServicio(context);

        }
    }


    private void lanzarServicio(Context context) {

        // Defaults to false, so nothing starts until the flag has been stored as true.
        if (prefe.getBoolean("servicioactivacionconfirmado",false)) {
            Log.e("REINICIO", "CARGO SERVICIO");
            // Asks the system to stop any running instance before starting the service again.
            context.stopService(new Intent(context, ClapService.class));
            context.startService(new Intent(context, ClapService.class));


        }
    }
}

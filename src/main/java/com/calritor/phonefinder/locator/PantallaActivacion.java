/*
 * Confirms or declines activation. A yes/no image toggles an in-memory flag, and Save either
 * writes "prime"=false and "servicioactivacionconfirmado"=true and restarts ClapService, or writes
 * the opposite pair, stops the service, and opens Info. A "aviso" preference flag, if set,
 * produces one toast when the screen opens and is then cleared. Back navigation goes to Info or
 * Opciones depending on a static flag on MainActivity.
 */
package com.calritor.phonefinder.locator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calritor.phonefinder.locator.utils.ClapService;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class PantallaActivacion extends ActivityADpps {
    /**
     * Not read from preferences; it is reset to true on each create, so the screen always opens in
     * the yes state.
     */
    private boolean activado;
    SharedPreferences preferencias;

    @BindView(R.id.iv_save_activacion_yesno)
    ImageView boton_ac_yesno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pantalla_activacion);
        ButterKnife.bind(this);
        setBanner(R.id.banner);
        preferencias = PreferenceManager.getDefaultSharedPreferences(this);
        activado = true;
        if (preferencias.getBoolean("aviso", false)) {
            Toast.makeText(this, "The permission has to be activated", Toast.LENGTH_SHORT).show();
        }
        // Cleared unconditionally, so the toast appears at most once for each time the flag is
        // set.
        preferencias.edit().putBoolean("aviso", false).commit();
    }

    @OnClick(R.id.iv_save_activacion_yesno)
    public void change(View view) {
        // The image changes only here; its first appearance comes from the layout.
        if (activado) {
            activado = false;
            boton_ac_yesno.setImageResource(R.mipmap.button2_no);

        } else {
            activado = true;
            boton_ac_yesno.setImageResource(R.mipmap.button2_yes);
        }
    }

    @OnClick(R.id.iv_save_act)
    public void save(View view) {
        // The two keys are always written as an opposite pair.
        if (activado) {
            preferencias.edit().putBoolean("prime", false).commit();
            preferencias.edit().putBoolean("servicioactivacionconfirmado", true).commit();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


            }
            // Stopping before starting makes sure an instance that is already running is stopped
            // before the new start.
            stopService(new Intent(PantallaActivacion.this, ClapService.class));
            startService(new Intent(PantallaActivacion.this, ClapService.class));
            finish();
        } else {
            preferencias.edit().putBoolean("prime", true).commit();
            preferencias.edit().putBoolean("servicioactivacionconfirmado", false).commit();
            stopService(new Intent(PantallaActivacion.this, ClapService.class));
            Intent intent = new Intent();
            intent.setClass(this, Info.class);
            startActivity(intent);
            finish();

        }

    }

    @Override
    public void onBackPressed() {
        // The static flag chooses the back target and is cleared when it is used, so only the next
        // back press goes to Info.
        if (MainActivity.opciones) {
            MainActivity.opciones = false;
            ADpps.onBackActivity(this, Info.class, null);
        } else {
            ADpps.onBackActivity(this, Opciones.class, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

}

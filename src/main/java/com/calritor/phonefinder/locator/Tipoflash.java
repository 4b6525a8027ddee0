/*
 * Lets the user pick a torch style and an arrow colour, and saves both in the default
 * SharedPreferences under "f" and "color". It also drives the camera flash, either as a steady
 * torch (verfija) or blinking (verinter). onStart opens the camera, a TextureView made in onCreate
 * shows its preview, and onStop releases it; every flash change goes through the shared camera and
 * parameters fields. Blinking runs on flashThread, which posts a toggle to the UI thread every 500
 * ms while activo_flash is true. Every exit path calls pararHilo and then apagarCamara so that
 * blinking stops and the torch is switched off.
 */
package com.calritor.phonefinder.locator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Tipoflash extends ActivityADpps implements TextureView.SurfaceTextureListener  {

    @BindView(R.id.fixed)
    ImageView fixed;
    @BindView(R.id.inter)
    ImageView inter;

    Camera camera;
    Camera.Parameters parameters;
    @BindView(R.id.verinter)
    ImageView verinter;
    @BindView(R.id.verfija)
    ImageView verfija;

    /**
     * activo_flash is true while blinking and is also the loop condition of flashThread; activado
     * is true while the steady torch is on; flash holds the current blink phase, and the next
     * toggle flips it.
     */
    volatile boolean activo_flash;
    boolean flash;
    volatile boolean activado;

    @BindView(R.id.rojoflecha)
    ImageView rojoflecha;
    @BindView(R.id.verdeflecha)
    ImageView verdeflecha;
    @BindView(R.id.azulflecha)
    ImageView azulflecha;
    @BindView(R.id.offcolorflecha)
    ImageView offcolorflecha;

    SharedPreferences prefe;
    Thread flashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tipo_flash);
        ButterKnife.bind(this);
        setBanner(R.id.banner);
        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        // "f" defaults to 1, so with nothing saved the fixed option shows as checked; any other
        // stored value checks inter instead.
        if(prefe.getInt("f",1)==1) {
            fixed.setImageResource(R.mipmap.bt_check_on);
            inter.setImageResource(R.mipmap.bt_check_off);
        }else {
            fixed.setImageResource(R.mipmap.bt_check_off);
            inter.setImageResource(R.mipmap.bt_check_on);
        }
        colorEstablecido(prefe.getInt("color",4));
        activado = false;
        flash = true;
        activo_flash = false;
        //CAMARA
        mytexture = new TextureView(this);
        mytexture.setSurfaceTextureListener(this);
        ((FrameLayout)findViewById(R.id.fltexture)).addView(mytexture);
    }

    /**
     * Selecciona el color visible dependiendo del color establecido
     */
    private void colorEstablecido(int n){
        // All four arrows are hidden first so that exactly one is visible afterwards: 1, 2 and 3
        // show rojoflecha, verdeflecha and azulflecha, while 4 or any unknown value shows
        // offcolorflecha.
        rojoflecha.setVisibility(View.GONE);
        verdeflecha.setVisibility(View.GONE);
        azulflecha.setVisibility(View.GONE);
        offcolorflecha.setVisibility(View.GONE);

        switch (n) {
            case 1:rojoflecha.setVisibility(View.VISIBLE);
                break;
            case 2:verdeflecha.setVisibility(View.VISIBLE);
                break;
            case 3: azulflecha.setVisibility(View.VISIBLE);
                break;
            case 4: offcolorflecha.setVisibility(View.VISIBLE);
                break;
            default:offcolorflecha.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.verfija)
    public void verfija(View v){
        if(!activado) {
            activado = true;
            // Clearing activo_flash makes flashThread's loop exit at its next check, and pararHilo
            // interrupts its sleep.
            activo_flash = false;
            verfija.setImageResource(R.mipmap.bt_ver);
            verinter.setImageResource(R.mipmap.bt_ver_cerrado);

            pararHilo();

            // Fresh parameters are read and kept in the field that apagarCamara later reuses. If
            // camera is null or rejects the mode, the exception is ignored and only the icons
            // change.
            try {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }catch (Exception ee){}
        }else{
            activado = false;
            verfija.setImageResource(R.mipmap.bt_ver_cerrado);
            verinter.setImageResource(R.mipmap.bt_ver_cerrado);
            apagarCamara();
        }
    }

    @OnClick(R.id.verinter)
    public void verinter(View view){
        if (!activo_flash) {

            activo_flash = true;
            activado = false;
            verfija.setImageResource(R.mipmap.bt_ver_cerrado);
            verinter.setImageResource(R.mipmap.bt_ver);
            apagarCamara();
            try {

                flashThread = new Thread() {
                    @Override
                    public void run() {

                        try {
                            do {
                                // Each pass waits 500 ms and then flips the flash. With flash true
                                // at the start, the torch is off at 500 ms, on at 1000 ms and off
                                // at 1500 ms, a one-second cycle.
                                sleep(500);
                                // The toggle is posted to the UI thread, where the click handlers
                                // also use camera, so the two never change the camera at the same
                                // moment.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A toggle still queued when the steady torch was switched
                                        // on leaves that torch alone.
                                        if (activado) {
                                            return;
                                        }
                                        try {
                                            parameters = camera.getParameters();
                                            if (flash) {

                                                flash = false;
                                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                            } else {

                                                flash = true;

                                                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                            }
                                            camera.setParameters(parameters);

                                            // A toggle posted just before blinking was switched
                                            // off can still run afterwards; this check turns the
                                            // torch off again so that it is not left on.
                                            if(!activo_flash) {
                                                apagarCamara();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                               // The loop ends once activo_flash is false. An interrupt during
                               // sleep throws InterruptedException, which the outer catch only
                               // logs, so the switch-off after the loop is skipped on that path.
                               // The torch is switched off on the UI thread, like the toggle.
                               if(!activo_flash) {
                                   runOnUiThread(apagarTrasParpadeo);
                               }
                            } while (activo_flash);

                            runOnUiThread(apagarTrasParpadeo);
                        } catch (Exception es) {
                            es.printStackTrace();
                        }
                    }
                };
                flashThread.start();

            } catch (Exception es) {}
        } else {
            activo_flash = false;
            verfija.setImageResource(R.mipmap.bt_ver_cerrado);
            verinter.setImageResource(R.mipmap.bt_ver_cerrado);
            pararHilo();
            apagarCamara();
        }
    }

    /**
     * flashThread's switch-off, run on the UI thread; a steady torch switched on meanwhile stays
     * on.
     */
    private final Runnable apagarTrasParpadeo = new Runnable() {
        @Override
        public void run() {
            if (!activado) {
                apagarCamara();
            }
        }
    };

    @OnClick(R.id.fixed)
    public void fixed(View view){
        prefe.edit().putInt("f",1).commit();
        fixed.setImageResource(R.mipmap.bt_check_on);
        inter.setImageResource(R.mipmap.bt_check_off);
    }

    @OnClick(R.id.inter)
    public void inter(View view){
        prefe.edit().putInt("f",2).commit();
        fixed.setImageResource(R.mipmap.bt_check_off);
        inter.setImageResource(R.mipmap.bt_check_on);
    }

    @OnClick(R.id.rojo)
    public void rojo(View view){
        prefe.edit().putInt("color",1).commit();
        // Reading the key back right after commit returns the value just written, 1 here, so
        // rojoflecha becomes the visible arrow.
        colorEstablecido(prefe.getInt("color",1));
    }

    @OnClick(R.id.verde)
    public void verde(View view){
        prefe.edit().putInt("color",2).commit();
        colorEstablecido(prefe.getInt("color",2));
    }

    @OnClick(R.id.azul)
    public void azul(View view){
        prefe.edit().putInt("color",3).commit();
        colorEstablecido(prefe.getInt("color",3));
    }

    @OnClick(R.id.offcolor)
    public void offcolor(View view){
        prefe.edit().putInt("color",4).commit();
        colorEstablecido(prefe.getInt("color",4));
    }

    @OnClick(R.id.next)
    public void next(View view){
        // Blinking and the torch are stopped before Opciones starts, and finish removes this
        // screen.
        pararHilo();
        apagarCamara();
        Intent inte = new Intent();
        inte.setClass(this,Opciones.class);
        startActivity(inte);
        finish();
    }

    /**
     * interrupt wakes flashThread from its sleep; stop is tried only if interrupt itself throws,
     * and any failure there is ignored.
     */
    private void pararHilo(){
        try {
            if (flashThread != null && flashThread.isAlive()) {
                flashThread.interrupt();
            }
        }catch (Exception e){
            try {
                if (flashThread != null && flashThread.isAlive()) {
                    flashThread.stop();
                }
            }catch (Exception f){

            }
        }
    }

    /**
     * Reuses the parameters last fetched by verfija or by a blink toggle instead of reading new
     * ones; any exception, including one from a null parameters field, is swallowed.
     */
    private void apagarCamara() {
        try {
            if (camera != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onBackPressed() {
        pararHilo();
        apagarCamara();
        // "prime" defaults to true, which goes back to MenuActivity; when it is false the back
        // action goes to Info.
        if(prefe.getBoolean("prime",true)) {
            ADpps.onBackActivity(this, MenuActivity.class, null);
        }else{
            ADpps.onBackActivity(this,Info.class,null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pararHilo();
        apagarCamara();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The camera is released and nulled before pararHilo and apagarCamara run, so apagarCamara
        // does nothing here. The icons and activado and activo_flash are reset together, so the
        // next tap switches a test on again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        verfija.setImageResource(R.mipmap.bt_ver_cerrado);
        verinter.setImageResource(R.mipmap.bt_ver_cerrado);
        activado = false;
        activo_flash = false;
        pararHilo();
        apagarCamara();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Camera.open takes the first back-facing camera. If it throws, camera keeps its
            // previous value (null after onStop), later flash calls fail inside their catch
            // blocks, and a toast tells the user.
            camera = Camera.open();
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            Toast.makeText(this, "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }


    //PARTE DE LAS CAMARA
    private TextureView mytexture;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            // Shows the camera preview on the newly available surface; if no camera is open, the
            // failure is ignored.
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}

/*
 * Full-screen alarm that plays a looping tone, shows a colored background, and drives the camera
 * torch and vibration until the user taps the background. onCreate reads the saved preferences and
 * starts the tone and background, and onStart opens the camera. Once the TextureView has a
 * surface, the preview and flashThread start, and the thread sets the torch and vibrates every 500
 * ms while activo_flash stays true. cerrar, reached from a tap or from onDestroy, clears that
 * flag, releases camera, player and vibrator, restarts ClapService and finishes.
 */
package com.calritor.phonefinder.locator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calritor.phonefinder.locator.utils.ClapService;

public class ApagarServicio extends Activity implements TextureView.SurfaceTextureListener {
    ///// Declaración BIND
    @BindView(R.id.iv_texto_colores)
    ImageView texto;
    @BindView(R.id.fondo)
    ImageView fondo;
    /**
     * Set to the current instance in onCreate.
     */
    public static Activity actividad;
    Camera.Parameters parameters;
    /**
     * Opened in onStart and left null when Camera.open fails; every later camera call is either
     * inside a try block or guarded by a null check.
     */
    Camera camera=null;
    /**
     * sonido selects tone 1 to 5, tipoflash selects the torch mode (1 steady, any other value
     * blinking), and color selects background 1 to 4; all three are read from preferences in
     * onCreate.
     */
    int sonido,tipoflash,color;
    MediaPlayer mp_servicio;
    /**
     * flash holds the current torch state for blinking mode, starting at true. activo_flash keeps
     * flashThread looping and vibrating until cerrar clears it. clap receives the
     * "hayServicioClap" preference in cerrar.
     */
    boolean flash=true, activo_flash=true,clap=false;
    //// preferencias

    boolean ac_vibra,ac_soni;
    /////vibrar
    Vibrator vibrator;
    /**
     * Created in code and added to the fltexture frame, so its surface callbacks arrive only after
     * onCreate has finished.
     */
    private TextureView mytexture;
    SharedPreferences prefs;

    @Override
    public void onAttachedToWindow() {
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apagar_servicio);
        ButterKnife.bind(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Kept so that ClapService can finish this alarm before opening a new one.
        actividad=this;

        // The sound and vibration switches both default to true, so with no saved settings the
        // alarm plays tone 1 and vibrates.
        ac_vibra=prefs.getBoolean("bot_vibracion",true);
        Log.e("REINICIO","APAGAR SERVICIO");
        ac_soni=prefs.getBoolean("bot_sonido",true);
        sonido=prefs.getInt("sonido",1);
        activaMusica(ac_soni,sonido );
        color=prefs.getInt("color",4);
        // Background defaults to 4, the black image.
        activaPanelColor(color);
        texto.setVisibility(View.VISIBLE);
        // Torch mode defaults to 1, the steady torch.
        tipoflash=prefs.getInt("f",1);
        mytexture = new TextureView(this);
        mytexture.setSurfaceTextureListener(this);
        FrameLayout fltexture = findViewById(R.id.fltexture);
        fltexture.addView(mytexture);

    }
    /**
     * Raises the music stream to its maximum without showing a volume panel (flag 0), then creates
     * the player for the chosen tone and loops it until cerrar stops it.
     */
    public void activaMusica(boolean activo, int sonido){
        if (activo){
            AudioManager volume = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volume.setStreamVolume(AudioManager.STREAM_MUSIC,volume.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
            switch (sonido){
                case 1:
                    mp_servicio = MediaPlayer.create(getApplicationContext(), R.raw.tono1);
                    break;
                case 2:
                    mp_servicio = MediaPlayer.create(getApplicationContext(), R.raw.tono2);
                    break;
                case 3:
                    mp_servicio = MediaPlayer.create(getApplicationContext(), R.raw.tono3);
                    break;
                case 4:
                    mp_servicio = MediaPlayer.create(getApplicationContext(), R.raw.tono4);
                    break;
                case 5:
                    mp_servicio = MediaPlayer.create(getApplicationContext(), R.raw.tono5);
                    break;
            }
            mp_servicio.setLooping(true); // Set looping
            mp_servicio.start();

        }
    }
    /**
     * Option 1 turns the torch on once through the camera parameters and ignores any failure;
     * option 2 hands the work to flashThread.
     */
    public void  activaFlash(int flash_option){
        if (flash_option==1) {
            try {
                parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);

            } catch (Exception e) {

            }
        }
        if (flash_option==2)
            flashThread.start();

    }
    /**
     * 1 red, 2 green, 3 blue, 4 black; any other value keeps the image set in the layout.
     */
    public void activaPanelColor(int color){
        switch (color)
        {
            case 1:
                fondo.setImageResource(R.mipmap.fondo_rojo);
                break;
            case 2:
                fondo.setImageResource(R.mipmap.fondo_verde);
                break;
            case 3:
                fondo.setImageResource(R.mipmap.fondo_azul);
                break;
            case 4:
                fondo.setImageResource(R.mipmap.fondo_negro);
                break;
        }
    }
    /**
     * Each call gives one 200 ms pulse; flashThread calls it about every 500 ms, giving a buzz
     * followed by a pause of roughly 300 ms.
     */
    public void  activaVibracion(boolean activo){
        if (activo){
            try {
                vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
            catch (Exception e)
            {

            }}}
    /**
     * A tap on the background is the only way to close the alarm from the screen, because
     * onBackPressed only shows a toast.
     */
    @OnClick(R.id.fondo) public void Cerrar(View view)
    {cerrar ();}
    private void cerrar (){
        try{
            // Cleared first, so the thread's loop ends and any runnable already queued skips its
            // vibration.
            activo_flash=false;
            // commit writes synchronously, so these values are stored before the service is
            // restarted below.
            prefs.edit().putInt("ultima",7).commit();
            clap=prefs.getBoolean("hayServicioClap",false);
            // When a clap service is flagged as running, it is stopped, the flag is cleared and
            // the text image is hidden.
            if (clap){
                stopService(new Intent(ApagarServicio.this,ClapService.class));
                prefs.edit().putBoolean("hayServicioClap",false).commit();
                texto.setVisibility(View.GONE);}
            // The interrupt wakes the thread from sleep; the resulting InterruptedException ends
            // run through its outer catch.
            if (flashThread.isAlive()){flashThread.interrupt();flashThread=null;}
            if (camera != null) {camera.release();camera =null;}
            // The player is stopped and released only while it is still playing.
            if (mp_servicio!=null)
                if (mp_servicio.isPlaying())
                {
                    mp_servicio.stop();  mp_servicio.release();  mp_servicio =null;}
            if (vibrator!=null) {vibrator.cancel();vibrator=null;}
            // Stopping and then starting gives a fresh ClapService, whether or not it was already
            // stopped above.
            stopService(new Intent(ApagarServicio.this,ClapService.class));
            startService(new Intent(ApagarServicio.this,ClapService.class));
            finish();
        }catch (Exception e){finish();
        }  }
    // Every 500 ms sets the torch (steady or blinking) and vibrates, until closed
    Thread flashThread= new Thread()
    {
        @Override
        public void run() {
            try {
                // The flag is checked after each 500 ms sleep and its runnable, so once cerrar
                // clears it, at most one more pass runs.
                do
                {  sleep(500);
                    // Camera calls are posted to the UI thread, where the camera is opened in
                    // onStart and released in cerrar.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                parameters = camera.getParameters();

                                // Mode 1 re-applies the torch on every tick. Other modes
                                // alternate: the first tick turns it off, since flash starts true,
                                // and the next turns it on, giving a one-second off/on cycle.
                                if (tipoflash==1) {
                                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                } else {
                                    if (flash) {
                                        flash = false;
                                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    } else {
                                        flash = true;
                                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                    }
                                }

                                camera.setParameters(parameters);
                            } catch (Exception e) {
                            }
                            // Vibrates also when the camera is missing or refuses the torch,
                            // until cerrar stops the alarm.
                            if (activo_flash) activaVibracion(ac_vibra);
                        }
                    });
                }while (activo_flash);


            }
            catch (Exception e)	{  e.printStackTrace();}
        }};
    /**
     * Back does not end the alarm.
     */
    @Override
    public void onBackPressed() { Toast.makeText(this,"Touch to exit",Toast.LENGTH_SHORT).show();}
    /**
     * cerrar runs here as well, so the camera, player and vibrator are released and ClapService is
     * restarted even when the activity is destroyed without a tap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cerrar();
        finish();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Camera.open() with no argument opens the first back-facing camera. The 90-degree rotation
     * sets the preview orientation, and any failure leaves camera null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try{
            camera = Camera.open();
            camera.setDisplayOrientation(90);}
        catch (Exception e){}
    }
    /**
     * The preview is bound to the new surface. The preview and the thread start are in separate
     * try blocks, so a failure in one does not block the other.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        try {
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {  }
        // Started also without a camera, as the thread drives the vibration too.
        try {
            flashThread.start();
        } catch (Exception e) {  }
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }
    /**
     * Stops the preview only; the camera itself is released in cerrar.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Log.e("EQUIVOCADO", "EQUIVOCADO");
        if (camera != null) camera.stopPreview();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;  }
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }}

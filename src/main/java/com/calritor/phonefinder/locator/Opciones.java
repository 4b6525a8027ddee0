/*
 * Runs the options screen, where the user turns vibration and sound on or off, previews five
 * bundled tones, picks one, and then moves on to PantallaActivacion. Every setting is kept in the
 * default SharedPreferences: "bot_vibracion" and "bot_sonido" are booleans, "sonido" is an int
 * from 1 to 5, and "activado" is set when the user saves. All previews and the selected-tone
 * playback share one MediaPlayer in mp. pararsonido must run before mp is replaced, and it also
 * runs on pause, stop and back. The flags sonar1..sonar5 track which preview row currently shows
 * its stop icon.
 */
package com.calritor.phonefinder.locator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Opciones extends ActivityADpps {

    /**
     * Assigned in onCreate and read by every click handler, so handlers depend on onCreate having
     * run first.
     */
    SharedPreferences prefs;
    @BindView(R.id.iv_vibration_yesno)
    ImageView bt_vibra_yesno;
    @BindView(R.id.iv_sound_yesno)
    ImageView bt_sonido_yesno;
    @BindView(R.id.frame_sonidos)
    FrameLayout frameSonidos;
    @BindView(R.id.iv_sonido1Peq)
    ImageView sonido1P;
    @BindView(R.id.iv_sonido2Peq)
    ImageView sonido2P;
    @BindView(R.id.iv_sonido3Peq)
    ImageView sonido3P;
    @BindView(R.id.iv_sonido4Peq)
    ImageView sonido4P;
    @BindView(R.id.iv_sonido5Peq)
    ImageView sonido5P;
    @BindView(R.id.iv_sonido1check)
    ImageView sonido1check;
    @BindView(R.id.iv_sonido2check)
    ImageView sonido2check;
    @BindView(R.id.iv_sonido3check)
    ImageView sonido3check;
    @BindView(R.id.iv_sonido4check)
    ImageView sonido4check;
    @BindView(R.id.iv_sonido5check)
    ImageView sonido5check;

    /**
     * Holds at most one player at a time and is null when none is held; pararsonido is the only
     * place that releases it.
     */
    MediaPlayer mp;
    /**
     * sonar1..sonar5 are true only while their row shows the stop icon; botonesPlay clears all of
     * them, so at most one is true at a time.
     */
    boolean sonar1;
    boolean sonar2;
    boolean sonar3;
    boolean sonar4;
    boolean sonar5;
    boolean sonar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opciones);
        // Must follow setContentView, because the bound views are looked up in the layout inflated
        // there; before it, every @BindView field is null.
        ButterKnife.bind(this);
        setBanner(R.id.banner);
        // The tone picker starts hidden and is opened through the View overload of elegirSonido.
        frameSonidos.setVisibility(View.GONE);

        sonar1 = false;
        sonar2 = false;
        sonar3 = false;
        sonar4 = false;
        sonar5 = false;
        sonar = false;

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // The default is true when the key is absent, so a first run shows both switches on; the
        // toggle handlers use the same default, so display and toggle agree.
        if (prefs.getBoolean("bot_vibracion", true)) {
            bt_vibra_yesno.setImageResource(R.mipmap.button_yes);
        } else {
            bt_vibra_yesno.setImageResource(R.mipmap.button_no);
        }

        if (prefs.getBoolean("bot_sonido", true)) {
            bt_sonido_yesno.setImageResource(R.mipmap.button_yes);
        } else {
            bt_sonido_yesno.setImageResource(R.mipmap.button_no);
        }
        // The stored choice is rewritten by the int overload. Example: a stored 7 is written back
        // as 7, and the first check mark is shown through the default branch.
        elegirSonido(prefs.getInt("sonido", 1));
    }

    @OnClick(R.id.iv_vibration_yesno)
    public void vibracion(View view) {
        // Reads the current value and commits its inverse. Example: with no key stored, the read
        // gives true, false is written, and the button then shows button_no.
        boolean vibra = prefs.getBoolean("bot_vibracion", true);
        if (vibra) {
            prefs.edit().putBoolean("bot_vibracion", false).commit();
        }
        if (!vibra) {
            prefs.edit().putBoolean("bot_vibracion", true).commit();
        }

        // The icon is taken from a fresh read after the synchronous commit, so it shows what was
        // actually stored.
        boolean nuevoVibracion = prefs.getBoolean("bot_vibracion", true);
        if (nuevoVibracion) {
            bt_vibra_yesno.setImageResource(R.mipmap.button_yes);
        }
        if (!nuevoVibracion) {
            bt_vibra_yesno.setImageResource(R.mipmap.button_no);
        }
    }

    @OnClick(R.id.iv_sound_yesno)
    public void sonido(View view) {
        // Same read, invert and read-back toggle as vibracion, applied to the "bot_sonido" key.
        boolean sonTono = prefs.getBoolean("bot_sonido", true);
        if (sonTono) {
            prefs.edit().putBoolean("bot_sonido", false).commit();
        }
        if (!sonTono) {
            prefs.edit().putBoolean("bot_sonido", true).commit();
        }

        boolean nuevoSonido = prefs.getBoolean("bot_sonido", true);
        if (nuevoSonido) {
            bt_sonido_yesno.setImageResource(R.mipmap.button_yes);
        }
        if (!nuevoSonido) {
            bt_sonido_yesno.setImageResource(R.mipmap.button_no);
        }
    }

    /**
     * Opens the picker only when sound is on; it does not change the stored choice.
     */
    @OnClick(R.id.iv_sonidos)
    public void elegirSonido(View view) {
        if (prefs.getBoolean("bot_sonido", true)) {
            frameSonidos.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "Activate sound first", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Toggles the preview for tone 1. Example: with tone 2 playing, tapping row 1 clears sonar2
     * and resets the icons, sets sonar1 and the stop icon, releases the tone 2 player, and then
     * starts tono1.
     */
    @OnClick(R.id.iv_sonido1Peq)
    public void escucharSonido1(View view) {
        if (!sonar1) {
            // Resets every row before marking this one, so a row that was playing goes back to its
            // play icon.
            botonesPlay();
            sonar1 = true;
            sonido1P.setImageResource(R.mipmap.bt_sound_stop);
            // The previous player is stopped and released before mp is replaced, so its reference
            // is not lost while it still holds a native player.
            pararsonido();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.tono1);
            mp.start();
            // When the tone ends on its own, the icons and flags are reset, so the next tap on
            // this row starts playback again.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset the play buttons once the tone ends
                    botonesPlay();
                }
            });
        } else {
            // A second tap on the row that is playing stops and releases the player and restores
            // the play icons.
            sonar1 = false;
            botonesPlay();
            pararsonido();
        }
    }

    @OnClick(R.id.iv_sonido2Peq)
    public void escucharSonido2(View view) {
        // Same toggle as escucharSonido1, for row 2 and tono2.
        if (!sonar2) {
            botonesPlay();
            sonar2 = true;
            sonido2P.setImageResource(R.mipmap.bt_sound_stop);
            pararsonido();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.tono2);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset the play buttons once the tone ends
                    botonesPlay();
                }
            });
        } else {
            sonar2 = false;
            botonesPlay();
            pararsonido();
        }
    }

    @OnClick(R.id.iv_sonido3Peq)
    public void escucharSonido3(View view) {
        // Same toggle as escucharSonido1, for row 3 and tono3.
        if (!sonar3) {
            botonesPlay();
            sonar3 = true;
            sonido3P.setImageResource(R.mipmap.bt_sound_stop);
            pararsonido();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.tono3);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset the play buttons once the tone ends
                    botonesPlay();
                }
            });
        } else {
            sonar3 = false;
            botonesPlay();
            pararsonido();
        }
    }

    @OnClick(R.id.iv_sonido4Peq)
    public void escucharSonido4(View view) {
        // Same toggle as escucharSonido1, for row 4 and tono4.
        if (!sonar4) {
            botonesPlay();
            sonar4 = true;
            sonido4P.setImageResource(R.mipmap.bt_sound_stop);
            pararsonido();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.tono4);
            mp.start();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset the play buttons once the tone ends
                    botonesPlay();
                }
            });
        } else {
            sonar4 = false;
            botonesPlay();
            pararsonido();
        }
    }

    @OnClick(R.id.iv_sonido5Peq)
    public void escucharSonido5(View view) {
        // Same toggle as escucharSonido1, for row 5 and tono5.
        if (!sonar5) {
            botonesPlay();
            sonar5 = true;
            sonido5P.setImageResource(R.mipmap.bt_sound_stop);
            pararsonido();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.tono5);
            mp.start();

            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // reset the play buttons once the tone ends
                    botonesPlay();
                }
            });
        } else {
            sonar5 = false;
            botonesPlay();
            pararsonido();
        }
    }

    @OnClick(R.id.iv_save_opciones)
    public void guardar(View view) {
        // Stops any preview before leaving, so no player outlives the screen.
        pararsonido();
        prefs.edit().putBoolean("activado", true).commit();
        Intent intent = new Intent();
        intent.setClass(this, PantallaActivacion.class);
        startActivity(intent);
        // finish() only schedules the activity to close, so the "po" write after it still runs.
        finish();
        prefs.edit().putBoolean("po", false).commit();

    }

    /**
     * Resets only the flags and icons; the player is left to pararsonido.
     */
    private void botonesPlay() {
        sonar1 = false;
        sonar2 = false;
        sonar3 = false;
        sonar4 = false;
        sonar5 = false;
        sonido1P.setImageResource(R.mipmap.bt_sound_play);
        sonido2P.setImageResource(R.mipmap.bt_sound_play);
        sonido3P.setImageResource(R.mipmap.bt_sound_play);
        sonido4P.setImageResource(R.mipmap.bt_sound_play);
        sonido5P.setImageResource(R.mipmap.bt_sound_play);
    }

    /**
     * Turns every check mark off, stores numero unchanged, and then turns one mark on. Values
     * outside 1..5 display the first mark, and audioselect also plays tono1 for them, so what is
     * shown and what is played agree.
     */
    private void elegirSonido(int numero) {
        sonido1check.setImageResource(R.mipmap.bt_check_off);
        sonido2check.setImageResource(R.mipmap.bt_check_off);
        sonido3check.setImageResource(R.mipmap.bt_check_off);
        sonido4check.setImageResource(R.mipmap.bt_check_off);
        sonido5check.setImageResource(R.mipmap.bt_check_off);

        // The value is committed before the switch, so an out-of-range number is persisted as it
        // is.
        prefs.edit().putInt("sonido", numero).commit();

        switch (numero) {
            case 1:
                sonido1check.setImageResource(R.mipmap.bt_check_on);
                break;
            case 2:
                sonido2check.setImageResource(R.mipmap.bt_check_on);
                break;
            case 3:
                sonido3check.setImageResource(R.mipmap.bt_check_on);
                break;
            case 4:
                sonido4check.setImageResource(R.mipmap.bt_check_on);
                break;
            case 5:
                sonido5check.setImageResource(R.mipmap.bt_check_on);
                break;
            default:
                sonido1check.setImageResource(R.mipmap.bt_check_on);
                break;
        }
    }

    /**
     * Each check tap stores its tone at once; guardar and oksonido are not needed to keep the
     * choice.
     */
    @OnClick(R.id.iv_sonido1check)
    public void iv_sonido1check(View view) {
        elegirSonido(1);
    }

    @OnClick(R.id.iv_sonido2check)
    public void iv_sonido2check(View view) {
        elegirSonido(2);
    }

    @OnClick(R.id.iv_sonido3check)
    public void iv_sonido3check(View view) {
        elegirSonido(3);
    }

    @OnClick(R.id.iv_sonido4check)
    public void iv_sonido4check(View view) {
        elegirSonido(4);
    }

    @OnClick(R.id.iv_sonido5check)
    public void iv_sonido5check(View view) {
        elegirSonido(5);
    }

    @OnClick(R.id.iv_ok_sonido)
    public void oksonido(View view) {
        // Closes the picker after stopping the preview and resetting the icons; the selection is
        // already stored.
        pararsonido();
        botonesPlay();
        frameSonidos.setVisibility(View.GONE);
    }

    @OnClick(R.id.audioselect)
    public void audioselect(View view) {
        // Plays the stored tone once when sound is on. No completion listener is set here, so the
        // preview icons stay as they are, and the player is kept in mp until the next pararsonido.
        if (prefs.getBoolean("bot_sonido", true)) {
            pararsonido();

            switch (prefs.getInt("sonido", 1)) {
                case 1:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono1);
                    break;
                case 2:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono2);
                    break;
                case 3:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono3);
                    break;
                case 4:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono4);
                    break;
                case 5:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono5);
                    break;
                default:
                    mp = MediaPlayer.create(getApplicationContext(), R.raw.tono1);
                    break;
            }

            mp.start();
        } else {
            Toast.makeText(getApplicationContext(), "Activate sound first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the player if it is still playing, and releases it also once it has played to its end.
     */
    private void pararsonido() {
        // Setting mp to null makes a second call a no-op, which is why onPause, onStop and
        // onBackPressed can all call it in a row.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pararsonido();
    }


    @Override
    protected void onPause() {
        // onPause runs before onStop, so by the time onStop calls pararsonido, mp is normally
        // already null.
        super.onPause();
        pararsonido();
    }

    @Override
    public void onBackPressed() {
        // Back first stops the sound. If the picker is open, it only closes the picker; otherwise
        // it hands navigation to ADpps.onBackActivity with Tipoflash as the target.
        pararsonido();
        if (frameSonidos.getVisibility() == View.VISIBLE) {
            frameSonidos.setVisibility(View.GONE);
        } else {
            ADpps.onBackActivity(this, Tipoflash.class, null);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}

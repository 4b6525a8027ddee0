/*
 * Listens to the microphone on a background thread and, when the loudness of consecutive reads
 * jumps sharply and falls back within a short time, wakes the screen and brings up ApagarServicio.
 * onCreate builds and starts the AudioRecord, starts the worker thread and registers a
 * ScreenStatus receiver for screen-off. onDestroy unregisters it, joins the worker before stopping
 * and releasing the recorder, and drops any wake lock. The worker reads one block per cycle, sums
 * it into an energy value and feeds it to a small peak state machine kept in _peakOriginEnergy,
 * _peakStart and _lastEnergy. A boolean preference is true while the service exists and false once
 * it is destroyed.
 */
package com.calritor.phonefinder.locator.utils;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.calritor.phonefinder.locator.ApagarServicio;

/**
 * Background service that listens on the microphone and opens ApagarServicio when it hears a
 * short, sharp rise and fall in loudness (a clap). It keeps listening until it is destroyed.
 */
public class ClapService extends Service {
    /**
     * Smallest buffer the platform accepts for 44100 Hz mono 16-bit input. It sizes both the
     * AudioRecord and each read array. The constants declared below are reached through qualified
     * names, and all three are compile-time constants, so their values are already set here.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(ClapService.SAMPLING_RATE,
            ClapService.RECORDER_CHANNELS, ClapService.RECORDER_AUDIO_ENCODING);
    /**
     * Upper limit in milliseconds between the sharp rise and the sharp fall for a peak to count as
     * a clap.
     */
    private static final int CLAP_MAX_DURATION = 100;
    /**
     * Milliseconds after the last count reset during which energy is only tracked and never tested
     * for a peak.
     */
    private static final int COOLDOWN = 200;
    /**
     * A fall counts when the new energy is under 60% of the previous one: ratio = energy / last -
     * 1, e.g. 5000 / 20000 - 1 = -0.75.
     */
    private static final float DECREASE_RATIO_THRESHOLD = -0.4f;
    /**
     * A rise counts when energy exceeds 22 times the previous read (ratio above 21), e.g. 1000
     * then 25000 gives 24. The worker raises it to 25 for one manufacturer and to 35 on large
     * screens, and because it is static the raised value stays for later instances in the same
     * process.
     */
    private static float INCREASE_RATIO_THRESHOLD = 21.0f;
    private static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Samples requested per read: 512 at 44100 Hz is about 11.6 ms of audio.
     */
    private static final int SAMPLING_BUFFER = 512;
    private static final int SAMPLING_RATE = 44100;
    /**
     * Milliseconds the worker sleeps before each read.
     */
    private static final int WORKER_PERIOD = 5;
    /**
     * Detected claps since the last resetCount.
     */
    private int _count = 0;
    /**
     * Energy of the previous read, which is the denominator of the next ratio.
     */
    private int _lastEnergy = 0;
    /**
     * Time of the last resetCount, which opens the cooldown window.
     */
    private long _lastReset = 0;
    /**
     * Read and updated by time() to log how long a cycle took.
     */
    private long _lastTime;
    /**
     * Energy just before the current rise; 0 means no peak is open.
     */
    private int _peakOriginEnergy = 0;
    /**
     * Time at which the open peak's rise was seen.
     */
    private long _peakStart;
    private AudioRecord _recorder;
    private Thread _worker;
    /**
     * Loop flag for clapWorker; stopWorker clears it to end the loop.
     */
    private boolean _workerRunning = false;
    private PowerManager mPowerManager;
    /**
     * Screen wake lock taken by the latest clap.
     */
    private PowerManager.WakeLock mWakeLock;
    SharedPreferences prefs;
    /**
     * SCREEN_OFF reaches only a receiver registered at run time.
     */
    private final ScreenStatus screenStatus = new ScreenStatus();






    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding returns null, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the flag is stored before detection starts.
        prefs.edit().putBoolean("hayServicioClap", true).commit();
        // init must come first: it creates the recorder that start begins recording on.
        init();
        start();
        registerReceiver(screenStatus, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; the platform reports a receiver still
        // registered when a service is destroyed as leaked.
        unregisterReceiver(screenStatus);
        stop();
        // A clap leaves its wake lock held, so it is released here for the screen to be able to
        // turn off after the service ends.
        if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        prefs.edit().putBoolean("hayServicioClap", false).commit();
        super.onDestroy();
    }





    private void init() {
        // Starting point for the first interval time() measures.
        this._lastTime = System.currentTimeMillis();
        initRecorder();
        // Sets _lastReset to now, so the first 200 ms after start only prime _lastEnergy.
        resetCount();
    }

    private void start() {
        startRecorder();
        startWorker();
    }

    /**
     * The worker is joined before the recorder stops, so the loop never calls read() on a stopped
     * recorder; the recorder is then released.
     */
    private void stop() {
        stopWorker();
        this._recorder.stop();
        this._recorder.release();
    }

    private void initRecorder() {
        // Default source, 44100 Hz, mono 16-bit PCM, with the minimum buffer size.
        this._recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, SAMPLING_RATE, RECORDER_CHANNELS, RECORDER_AUDIO_ENCODING, BUFFER_SIZE);
    }

    private void startRecorder() {
        this._recorder.startRecording();
    }

    private void startWorker() {
        this._worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ClapService.this.clapWorker();
            }
        });
        // The flag is set before the thread starts, so the loop's first check sees true.
        this._workerRunning = true;
        this._worker.start();
    }

    private void stopWorker() {
        this._workerRunning = false;
        try {
            // Waits for the loop to notice the cleared flag, which takes at most one sleep plus
            // one read.
            this._worker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this._worker = null;
    }

    public void resetCount() {
        resetCount(null);
    }

    public void resetCount(View view) {
        this._count = 0;
        refreshCount();
        this._lastReset = System.currentTimeMillis();
    }

    public static boolean esTablet(Context context) {
        // Masks out the screen-size bits; true for large and extra-large layouts, false for small
        // and normal.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void clapWorker() {
        while (this._workerRunning) {
            try {
                Thread.sleep(WORKER_PERIOD);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Blocks until the recorder returns up to 512 samples.
            int energy = getEnergy();
            // Inside the cooldown the energy is only recorded, so the first ratio after it
            // compares two real reads.
            if (System.currentTimeMillis() - this._lastReset < COOLDOWN) {
                this._lastEnergy = energy;
            } else {
                // Relative change, e.g. 1000 -> 25000 gives 24. If _lastEnergy is 0, float
                // division gives infinity; the rise branch then stores 0 as the origin, which
                // leaves no peak open. If both values are 0 the result is NaN, which matches no
                // branch.
                float ratio = ((float) energy / this._lastEnergy) - 1.0f;

                // Evaluated on every cycle; the tablet check follows, so on a large-screen device
                // 35 wins.
                if (Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {
                    INCREASE_RATIO_THRESHOLD = 25f;
                }
                if (esTablet(getApplicationContext())) {

                    INCREASE_RATIO_THRESHOLD = 35f;
                }

                // Rise with no peak open: record when it began and the energy before it.
                if (this._peakOriginEnergy == 0 && ratio > INCREASE_RATIO_THRESHOLD) {
                    this._peakStart = System.currentTimeMillis();
                    this._peakOriginEnergy = this._lastEnergy;
                } else if (this._peakOriginEnergy != 0 && ratio < DECREASE_RATIO_THRESHOLD) {
                    if (System.currentTimeMillis() - this._peakStart < CLAP_MAX_DURATION) {
                        incrementClap();
                    }
                    this._peakOriginEnergy = 0;
                } else if (this._peakOriginEnergy != 0 && energy < this._peakOriginEnergy * 1.1f) {
                    this._peakOriginEnergy = 0;
                }
                // Updated after every test, so each ratio compares consecutive reads.
                this._lastEnergy = energy;
            }
        }
    }

    private void time() {
        long currentTimeMillis = System.currentTimeMillis();
        Log.d("ClapWorker.Timing.Cycle", "Last cycle ran in " + (currentTimeMillis - this._lastTime) + "ms");
        this._lastTime = currentTimeMillis;
    }

    private int getEnergy() {
        // The array holds BUFFER_SIZE shorts, and the 512-sample request must fit within it.
        short[] buffer = new short[BUFFER_SIZE];
        // read returns the sample count or a negative error code; on an error the loop below does
        // not run and the energy is 0.
        int read = this._recorder.read(buffer, 0, SAMPLING_BUFFER);
        int sum = 0;
        for (int i = 0; i < read; i++) {
            // Sum of absolute sample values; at most 512 × 32768 = 16,777,216, well inside an int.
            sum += Math.abs(buffer[i]);
        }
        return sum;
    }

    private void refreshCount() {
    }

    private void postNewText(final TextView textView, final String text) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    private void incrementClap() {
        // Runs on the worker thread.
        this._count++;

        String model = Build.MODEL;
        // The keyguard is disabled for one device model only.
        if(model.toLowerCase().equals("sm-j730f")){
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
            keyguardLock.disableKeyguard();

        }


        Log.e("REINICIO", model);
        this.mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The previous clap's wake lock is released before a new one is acquired; the last one is
        // released in onDestroy.
        if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
        }
        // Turns the screen on and keeps it bright. acquire has no timeout, so the lock stays held
        // until the next clap or onDestroy.
        this.mWakeLock = this.mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "tag");
        this.mWakeLock.acquire();
        // Any ApagarServicio still open is finished before a new one is started.
        if (ApagarServicio.actividad != null) {
            ApagarServicio.actividad.finish();
        }
        Intent intent = new Intent();
        // A Service context has no task of its own, so the activity must start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, ApagarServicio.class);
        startActivity(intent);
    }


}

package com.calritor.phonefinder.locator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

/**
 * Start screen. On API 23+ it asks for the microphone and camera; a refusal is stored as "aviso"
 * for PantallaActivacion to show.
 */
public class MainActivity extends ActivityADpps {
    /**
     * Set when PantallaActivacion is opened from Info, so that its back press returns there.
     */
    public static boolean opciones;

    private static final String[] PERMISSIONS = {
            android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ADpps.init(this);
        setBanner(R.id.banner);
        ADpps.preLoad(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSIONS, 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                prefs.edit().putBoolean("aviso", true).commit();
            }
        }
    }

    @OnClick(R.id.start)
    public void doStart(View view) {
        // "prime" defaults to true: MenuActivity until activation is saved, Info after.
        Intent intent = new Intent();
        if (prefs.getBoolean("prime", true)) {
            intent.setClass(this, MenuActivity.class);
        } else {
            intent.setClass(this, Info.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.exitApp(this);
    }
}

/*
 * Info screen with a banner ad and four image buttons that open the flash-type, settings,
 * activation and menu screens. Each handler starts its target and then finishes this screen, so
 * Info does not stay on the back stack. Back goes to MainActivity through ADpps.onBackActivity.
 */
package com.calritor.phonefinder.locator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Info extends ActivityADpps {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info);
        ButterKnife.bind(this);
        // Called after setContentView, because the banner container is looked up by its id in the
        // inflated layout.
        setBanner(R.id.banner);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
       }
    @OnClick ( R.id.iv_bt_tipoflash) public void iv_bt_tipoflash(View view) {
        Intent intent = new Intent();
        intent.setClass(Info.this,Tipoflash.class);
        startActivity(intent);
        finish();}
    @OnClick ( R.id.iv_bt_settings) public void iv_bt_settings(View view) {
        Intent intent = new Intent();
        intent.setClass(Info.this,Opciones.class);
        startActivity(intent);
        finish();}
    @OnClick ( R.id.iv_bt_activar) public void iv_bt_activar(View view) {
        // The static opciones flag on MainActivity is set to true before the activation screen
        // opens.
        MainActivity.opciones=true;
        Intent intent = new Intent();
        intent.setClass(Info.this, PantallaActivacion.class);
        startActivity(intent);
        finish();}
    @OnClick ( R.id.iv_bt_info) public void iv_bt_info(View view) {
        Intent intent = new Intent();
        intent.setClass(Info.this, MenuActivity.class);
        startActivity(intent);
        finish();}
    @Override
    public void onBackPressed() {
        // Back is handled by ADpps, with MainActivity as the destination.
        ADpps.onBackActivity(this, MainActivity.class, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}

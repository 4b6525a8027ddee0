/*
 * Menu screen with a banner ad and a single next button. On creation it may show two dialogs
 * asking the user to add the app to a device maker's protected-apps list. Each dialog is skipped
 * once the "do not show again" box has been ticked; that flag is stored in a private preference
 * file of its own. Both the next button and Back choose their target from the "prime" preference,
 * which defaults to true.
 */
package com.calritor.phonefinder.locator;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class MenuActivity extends ActivityADpps {
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        ButterKnife.bind(this);
        setBanner(R.id.banner);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // The first check depends on whether a system manager activity resolves; the second
        // depends on the manufacturer name.
        ifHuaweiAlert();
        ifXiaomiAlert();
        }
    public void ifXiaomiAlert(){
        // The dialog appears only when Build.MANUFACTURER matches this name, ignoring case, and
        // the skip flag in this file is still false.
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            final String prefKeyShow = "skipProtectedAppsMessage";
        SharedPreferences sharedPreferences = getSharedPreferences("ProtecteXiaomidApps", Context.MODE_PRIVATE);
        if(!sharedPreferences.getBoolean(prefKeyShow, false)) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            CompoundButton checkbox = new AppCompatCheckBox(this);
            checkbox.setText("Do not show again");
            // The flag follows the checkbox: ticking stores true and unticking stores false, each
            // saved with apply.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    editor.putBoolean(prefKeyShow, isChecked);
                    editor.apply();
                }
            });
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Xiaomi Protected Apps")
                    .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                    .setView(checkbox)
                    .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The autostart management screen of the maker's security app is
                            // opened by its explicit component name.
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity"));
                           startActivity(intent);

                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }}}
    /**
     * This check resolves the intent instead of testing the manufacturer name.
     */
    private void ifHuaweiAlert()
    {
        final String prefKeyShow = "skipProtectedAppsMessage";
        // The key is the same as in the other dialog, but the file is different, so the two skip
        // flags are independent.
        SharedPreferences sharedPreferences = getSharedPreferences("ProtectedApps", Context.MODE_PRIVATE);
        if(!sharedPreferences.getBoolean(prefKeyShow, false)) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            Intent intent = new Intent();
            intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
            // When no activity resolves, the else branch stores true, so the lookup is not
            // repeated on later launches.
            if (isCallable(intent)) {
                CompoundButton checkbox = new AppCompatCheckBox(this);
                checkbox.setText("Do not show again");
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        editor.putBoolean(prefKeyShow, isChecked);
                        editor.apply();

                    }
                });
                new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Huawei Protected Apps")
                        .setMessage(String.format("%s requires to be enabled in 'Protected Apps' to function properly.%n", getString(R.string.app_name)))
                        .setView(checkbox)
                        .setPositiveButton("Protected Apps", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The screen is opened through a shell "am start" command built in
                                // huaweiProtectedApps, not through startActivity.
                                huaweiProtectedApps();

                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
            else
            {
                editor.putBoolean(prefKeyShow, true);
                editor.apply();
            }}}
    /**
     * Builds the command "am start -n" with the component. On API 17 and later it appends "--user"
     * and the serial; for example, a serial of 0 gives a command ending in "--user 0". An
     * IOException from exec is ignored.
     */
    private void huaweiProtectedApps() {
        try {
            String cmd = "am start -n com.huawei.systemmanager/.optimize.process.ProtectActivity";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                cmd += " --user " + getUserSerial();
            }
            Runtime.getRuntime().exec(cmd);
        } catch (IOException ignored) {

        }}
    /**
     * Asks the package manager for activities matching the intent with MATCH_DEFAULT_ONLY; returns
     * true when at least one is found.
     */
    private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;}
    /**
     * Uses reflection to read the current user's serial number: Process.myUserHandle, then
     * UserManager.getSerialNumberForUser. Returns "" when the service is null, when the result is
     * null, or when any of the caught reflection exceptions occurs.
     */
    private String getUserSerial() {
        //noinspection ResourceType
        Object userManager = getSystemService(Context.USER_SERVICE);
        if (userManager == null) return "";
        try {
            // myUserHandle is static, so the Process.class receiver passed to invoke is ignored.
            Method myUserHandleMethod = android.os.Process.class.getMethod("myUserHandle", (Class<?>[]) null);
            Object myUserHandle = myUserHandleMethod.invoke(android.os.Process.class, (Object[]) null);
            Method getSerialNumberForUser = userManager.getClass().getMethod("getSerialNumberForUser", myUserHandle.getClass());
            Long userSerial = (Long) getSerialNumberForUser.invoke(userManager, myUserHandle);
            if (userSerial != null) {
                return String.valueOf(userSerial);
            } else {
                return "";
            }
        } catch (NoSuchMethodException | IllegalArgumentException | InvocationTargetException | IllegalAccessException ignored) {
        }
        return "";
    }
    @OnClick (R.id.iv_boton_instr) public void next(View view){
        Intent intent = new Intent();
        // When prime is true, or missing, next opens Tipoflash; otherwise it opens Info.
        if (prefs.getBoolean("prime",true))
        {intent.setClass(MenuActivity.this,Tipoflash.class); }
        else intent.setClass(MenuActivity.this,Info.class);
        startActivity(intent);
        finish();}

    @Override
    public void onBackPressed() {
        // Back uses the same preference: MainActivity when prime is true, Info otherwise.
        if (prefs.getBoolean("prime",true)){
            ADpps.onBackActivity(this, MainActivity.class,null);}
        else {
            ADpps.onBackActivity(this, Info.class,null);
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}

package com.solvefen.adpps.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solvefen.adpps.event.Register;
import com.solvefen.adpps.settings.model.ParseSettings;
import com.solvefen.adpps.settings.model.TapjoySettings;

/**
 * Makes the app's settings object once, from the class named by the manifest's
 * "com.solvefen.adpps.settings" meta-data, and hands it out under the type each caller needs.
 */
public class AdSettingsProvider {
    public static final String META_DATA = "com.solvefen.adpps.settings";

    private static Object settings;

    public static synchronized Object getSettings(Context context) throws Exception {
        if (settings == null) {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            settings = Class.forName(metaData.getString(META_DATA)).newInstance();
        }
        return settings;
    }

    public static ParseSettings getParseSettings(Context context) throws Exception {
        Object s = getSettings(context);
        return s instanceof ParseSettings ? (ParseSettings) s : null;
    }

    public static TapjoySettings getTapjoySettings(Context context) throws Exception {
        Object s = getSettings(context);
        return s instanceof TapjoySettings ? (TapjoySettings) s : null;
    }

    /**
     * Without a Register of its own, the app gets no logging and the standard splash.
     */
    public static Register getRegister(Context context) throws Exception {
        Object s = getSettings(context);
        if (s instanceof Register) {
            return (Register) s;
        }
        return new Register() {
            @Override
            public boolean logging() {
                return false;
            }

            @Override
            public boolean customSplash() {
                return false;
            }
        };
    }
}

package com.solvefen.adpps.util;

import android.content.Context;

/**
 * The ad library's stored values.
 */
public class PrefsUtils {
    static final String PREFS = "adpps";

    /**
     * The value stored under key, or false for a Boolean never stored.
     */
    public static Object get(Context context, String key, Class<?> type) {
        Object value = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll().get(key);
        if (value == null && type == Boolean.class) {
            return false;
        }
        return type.cast(value);
    }
}

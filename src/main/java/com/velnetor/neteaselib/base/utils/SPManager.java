/*
 * Reads and writes strings and ints in the private SharedPreferences file "jrmf_store" through one
 * shared instance. Every call reopens the file by name with the given context.
 */
package com.velnetor.neteaselib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's store. The host writes "userid", "thirdToken" and "partner_name" before opening
 * a screen.
 */
public class SPManager {
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jrmf_store", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read straight
        // after this sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}

/*
 * Holds one Gson instance, created when the class loads and shared by every caller.
 */
package com.zenlevio.ywj.util;

import com.google.gson.Gson;

/**
 * Gson json解析
 */

public class GsonProvider {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}

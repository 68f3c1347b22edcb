/*
 * Builds the server address: getDefault calls getValue(false), which returns getPlaceholder's
 * value, the ywj.server system property or a built-in local default; getValue(true) returns an
 * empty string.
 */
package com.zenlevio.ywj.common;

/**
 * Common utilities
 */
public class CommonUtils {
    public static String getDefault() {
        return getValue(false);
    }

    public static String getPlaceholder(boolean isDebug) {
        return System.getProperty("ywj.server", "http://127.0.0.1:8080");
    }

    public static String getValue(boolean isDebug) {
        return isDebug ? "" : getPlaceholder(AppConfig.isTest);
    }
}

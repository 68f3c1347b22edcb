package com.zenlevio.ywj.common;

/**
 * Common utilities
 */
public class CommonUtils {
    public static String getDefault() {
        return getValue(false);
    }

    public static String getPlaceholder(boolean isDebug) {
        return isDebug ? "" : "";
    }

    public static String getValue(boolean isDebug) {
        return isDebug ? "" : getPlaceholder(AppConfig.isTest);
    }
}

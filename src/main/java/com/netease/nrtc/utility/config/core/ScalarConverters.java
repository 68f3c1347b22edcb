package com.netease.nrtc.utility.config.core;

/** Converts one value to the given Java class (Integer, Long, Double, Boolean or String). */
public final class ScalarConverters {
    private ScalarConverters() {
    }

    public static Object convert(Class<?> type, Object value) {
        if (type == Integer.class) {
            return Casts.toInteger(value);
        } else if (type == Long.class) {
            return Casts.toLong(value);
        } else if (type == Double.class) {
            return Casts.toDouble(value);
        } else if (type == Boolean.class) {
            return Casts.toBoolean(value);
        } else if (type == String.class) {
            return Casts.toStr(value);
        }
        return null;
    }
}

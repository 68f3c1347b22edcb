/*
 * Converts loosely typed parsed values to Integer, Long, Double, Boolean or String, returning null
 * instead of throwing when a value does not fit. toInteger builds on toLong. ScalarConverters
 * chooses among these methods by target class.
 */
package com.netease.nrtc.utility.config.core;

/** Lenient conversions of parsed values; null when the value can't be read as the type. */
public final class Casts {
    private Casts() {
    }

    public static Integer toInteger(Object v) {
        Long l = toLong(v);
        // Rejects longs outside int range: 3000000000 narrows to -1294967296, which differs from
        // the original, so the result is null.
        return l == null || l != l.intValue() ? null : l.intValue();
    }

    public static Long toLong(Object v) {
        // Only integral boxed types count here; a Double such as 2.0 falls through and yields
        // null.
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof String) {
            try {
                // Whitespace is trimmed, so " 42 " gives 42, while "4.2" or "abc" fail parsing and
                // give null.
                return Long.parseLong(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Double toDouble(Object v) {
        // Any Number widens to double, which can lose precision for longs above 2^53.
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static Boolean toBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            // Numbers go through intValue, so 0.5 truncates to 0 and gives false.
            return ((Number) v).intValue() != 0;
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            // Only true and false in any letter case and the digits 1 and 0 are recognised; "yes"
            // returns null.
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return null;
    }

    public static String toStr(Object v) {
        // Numbers and booleans are rendered with String.valueOf, so 1.0 gives "1.0"; other
        // objects, such as lists or JSON objects, give null.
        return v instanceof String || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : null;
    }
}

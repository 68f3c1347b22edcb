/*
 * Copies the input into a plain list, then converts each element through ScalarConverters; one
 * failed element throws away the whole result.
 */
package com.netease.nrtc.utility.config.core;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Converts a JSON array or list to a list of the given class; null if any element fails. */
public final class ListConverters {
    private ListConverters() {
    }

    public static Object convert(Class<?> type, Object value) {
        List<Object> in = new ArrayList<>();
        // Accepts an org.json JSONArray, read with opt so that JSON null arrives as
        // JSONObject.NULL and fails conversion, or any java.util.List; any other input gives null.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                in.add(array.opt(i));
            }
        } else if (value instanceof List) {
            in.addAll((List<?>) value);
        } else {
            return null;
        }
        ArrayList<Object> out = new ArrayList<>();
        for (Object element : in) {
            Object converted = ScalarConverters.convert(type, element);
            if (converted == null) {
                // For Integer, [1, "2", "x"] fails on "x" and returns null, while an empty input
                // gives an empty list.
                return null;
            }
            out.add(converted);
        }
        return out;
    }
}

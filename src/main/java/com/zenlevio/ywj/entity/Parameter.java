/*
 * A request parameter that pairs a String name with any Object value.
 */
package com.zenlevio.ywj.entity;

public class Parameter extends Entry<String, Object> {
    private static final long serialVersionUID = 1L;

    public Parameter(String key, Object value) {
        super(key, value);
    }

}

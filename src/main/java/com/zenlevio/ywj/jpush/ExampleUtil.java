/*
 * Reports a string as empty when it is null or holds only whitespace.
 */
package com.zenlevio.ywj.jpush;

public class ExampleUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}

/*
 * Parses money text leniently and formats money to two decimals, checks mobile and resident id
 * numbers, and masks ids for display. The money formatters chain string to double to rounded text.
 */
package com.velnetor.neteaselib.base.utils;

import java.math.BigDecimal;
import java.util.Locale;

/** Text and money helpers. */
public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Not empty and not the text "null". */
    public static boolean isNotEmptyAndNull(String s) {
        return isNotEmpty(s) && !"null".equals(s);
    }

    /** The number, or null when it doesn't parse. */
    public static Double string2double(String s) {
        // A null string throws on trim() and, like unparseable text, ends up in the catch and
        // returns null.
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static double formatMoneyDouble(String s) {
        Double d = string2double(s);
        // Null or unparseable text counts as zero.
        return d == null ? 0 : d;
    }

    public static float formatMoneyFloat(String s) {
        return (float) formatMoneyDouble(s);
    }

    public static String formatMoney(double money) {
        // String.valueOf keeps the shortest decimal form, so 2.675 rounds HALF_UP to "2.68". NaN
        // or infinity makes the BigDecimal constructor throw.
        return new BigDecimal(String.valueOf(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatMoney(float money) {
        // Going through Float.toString formats 0.1f from "0.1" rather than from its widened double
        // value 0.10000000149011612.
        return formatMoney(Double.parseDouble(Float.toString(money)));
    }

    public static String formatMoney(String money) {
        return formatMoney(formatMoneyDouble(money));
    }

    /** 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** An 18-character resident id: 17 digits and a check character matching them. */
    public static boolean isIDCard(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Builds a weighted sum of the first 17 digits. Its remainder mod 11 indexes the check
            // string, so a remainder of 2 picks 'X'. Upper-casing lets a lowercase 'x' match.
            sum += (s.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == s.toUpperCase(Locale.US).charAt(17);
    }

    /** Masks an id number but its first and last four characters. */
    public static String replace(String s) {
        // Null input and text of eight characters or fewer come back unmasked. An 18-character id
        // becomes 4 characters, 10 asterisks and 4 characters.
        if (s == null || s.length() <= 8) {
            return s;
        }
        StringBuilder masked = new StringBuilder(s.substring(0, 4));
        for (int i = 4; i < s.length() - 4; i++) {
            masked.append('*');
        }
        return masked.append(s.substring(s.length() - 4)).toString();
    }
}

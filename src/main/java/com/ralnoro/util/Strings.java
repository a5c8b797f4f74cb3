package com.ralnoro.util;

import java.util.Vector;

/**
 * String helpers.
 */
public class Strings {

    /**
     * Compares two strings, either of which may be null; two nulls are equal.
     *
     * @param a the first string
     * @param b the second string
     * @param ignoreCase true to compare without regard to case
     * @param trim true to compare the strings with leading and trailing white space removed
     * @return true if the strings are equal
     */
    public static boolean equal(String a, String b, boolean ignoreCase, boolean trim) {
        if (a == null || b == null) {
            // null equals only null, and trim and case are not applied to it.
            return a == b;
        }
        if (trim) {
            // String.trim removes every character up to and including the space.
            a = a.trim();
            b = b.trim();
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /**
     * Returns a hash code that strings equal but for case share, as equal(a, b, true, false)
     * compares them.
     *
     * @param text the string, or null
     * @return the hash code; 0 for null
     */
    public static int hashCodeIgnoreCase(String text) {
        int hash = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            // Folding to upper and then to lower case matches how equalsIgnoreCase compares
            // characters, so "Ab" and "aB" share a hash. "a" gives 97 and "ab" gives 31 * 97 + 98
            // = 3105.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(text.charAt(i)));
        }
        return hash;
    }

    /**
     * Splits a text at any of the delimiter characters.
     *
     * @param text the text to split
     * @param prefix text removed from the start of the text when present, or null
     * @param delimiters the delimiter characters
     * @param suffix text removed from the end of the text when present, or null
     * @return the parts between the delimiters, empty parts included
     */
    public static String[] split(String text, String prefix, String delimiters, String suffix) {
        // The prefix is removed once, then the suffix from what is left: "ab" with prefix "a" and
        // suffix "b" becomes "".
        if (prefix != null && text.startsWith(prefix)) {
            text = text.substring(prefix.length());
        }
        if (suffix != null && text.endsWith(suffix)) {
            text = text.substring(0, text.length() - suffix.length());
        }
        Vector parts = new Vector();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            // Each character of delimiters splits on its own, so ",;" splits at both.
            if (delimiters.indexOf(text.charAt(i)) >= 0) {
                parts.addElement(text.substring(start, i));
                start = i + 1;
            }
        }
        // The tail is always added, so "a,,b" gives "a", "", "b", a trailing delimiter gives a
        // last empty part, and "" gives one empty part.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}

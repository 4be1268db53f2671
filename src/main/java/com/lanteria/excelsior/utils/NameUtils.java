/*
 * Splits a full name at its first space: "Ann Marie Lee" gives first name "Ann" and last name
 * "Marie Lee". A name without a space is all first name, and null or empty input gives "" for
 * both.
 */
package com.lanteria.excelsior.utils;

import android.text.TextUtils;

public class NameUtils {

    public static String firstName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int spaceIndex = name.indexOf(" ");
            return name.contains(" ") ? name.substring(0, spaceIndex) : name;
        }
        return "";
    }

    public static String lastName(String name) {
        if (!TextUtils.isEmpty(name)) {
            int spaceIndex = name.indexOf(" ");
            return name.contains(" ") ? name.substring(spaceIndex + 1, name.length()) : "";
        }
        return "";
    }
}

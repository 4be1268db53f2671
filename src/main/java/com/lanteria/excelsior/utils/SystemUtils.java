/*
 * Reports whether the app currently holds a runtime permission by comparing ContextCompat's check
 * with PERMISSION_GRANTED; anything else gives false.
 */
package com.lanteria.excelsior.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class SystemUtils {

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private SystemUtils() { }
}

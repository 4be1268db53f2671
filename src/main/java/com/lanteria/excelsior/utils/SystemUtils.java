package com.lanteria.excelsior.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.a_2;

public final class SystemUtils {

    /**
     * True only when the check returns PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String permission) {
        return a_2.a(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private SystemUtils() { }
}

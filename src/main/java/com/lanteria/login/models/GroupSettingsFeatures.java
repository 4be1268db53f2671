/*
 * Declares one feature-key string constant and a source-retained annotation type that the compiler
 * discards after checking.
 */
package com.lanteria.login.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GroupSettingsFeatures {

    /*
     * Features
     */

    public static final String ENGAGE_MOBILE_BLOCKED = "engage_mobile_block";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Feature {
    }
}

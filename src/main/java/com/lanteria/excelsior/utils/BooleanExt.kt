/*
 * Null-safe defaults: null becomes false or true.
 */
package com.lanteria.excelsior.utils

fun Boolean?.orFalse() = this ?: false

fun Boolean?.orTrue() = this ?: true

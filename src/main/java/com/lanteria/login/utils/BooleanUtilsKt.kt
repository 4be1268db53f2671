/*
 * orFalse turns a nullable Boolean into a plain one, treating null as false.
 */
package com.lanteria.login.utils

fun Boolean?.orFalse() = this ?: false

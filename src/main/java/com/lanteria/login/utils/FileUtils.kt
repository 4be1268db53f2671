package com.lanteria.login.utils

/**
 * Declares a singleton object with no members.
 */
object FileUtils

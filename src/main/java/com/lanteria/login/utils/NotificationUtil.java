/*
 * Final class with no members; it holds no state and offers no behaviour.
 */
package com.lanteria.login.utils;

public final class NotificationUtil {
}

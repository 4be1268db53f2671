/*
 * Response model for push token registration, holding only a server message string.
 */
package com.lanteria.login.models.network;

public class PushTokenResponse {
    String message;
}

/*
 * Response model for token invalidation, holding only a server message string.
 */
package com.lanteria.login.models.network;

public class InvalidateTokenResponse {
    String message;
}

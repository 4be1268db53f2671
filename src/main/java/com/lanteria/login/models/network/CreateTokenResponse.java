/*
 * Response model for token creation. Only the login token has a getter; message and error have
 * none.
 */
package com.lanteria.login.models.network;

public class CreateTokenResponse {
    private String loginToken;

    private String message;
    private String error;

    public String getLoginToken() {
        return loginToken;
    }
}

/*
 * Request body for creating a token: email, app id, device id, the device model and an optional
 * auth code.
 */
package com.lanteria.login.models.network;

import android.os.Build;

public class CreateTokenRequest {

    String email;
    String app_id;
    String device_id;
    String device_name;
    String auth_code;

    public CreateTokenRequest(String email, String app_id, String deviceId, String auth_code) {
        this.email = email;
        this.app_id = app_id;
        this.device_id = deviceId;
        // The device name always comes from the running hardware's model, never from the caller.
        this.device_name = Build.MODEL;

        if (auth_code != null) {
            this.auth_code = auth_code;
        }
    }
}

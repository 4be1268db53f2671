/*
 * Body for push token registration: the platform, fixed to "android", the application name and the
 * install and device ids.
 */
package com.lanteria.login.models.network;

import com.google.gson.annotations.SerializedName;

public class PushTokenRequest {

    final String platform = "android";
    String application;
    /**
     * The serialized names make the JSON keys snake_case (install_id, device_id) while the Java
     * fields stay camelCase.
     */
    @SerializedName("install_id")
    String installId;
    @SerializedName("device_id")
    String deviceId;

    public PushTokenRequest(String applicationName, String installId, String deviceId) {
        this.application = applicationName;
        this.installId = installId;
        this.deviceId = deviceId;
    }
}

/*
 * Reads the Firebase instance ID and caches the Firebase token in shared preferences under
 * fcm_token.
 */
package com.lanteria.login.services;

import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;

public class InstanceIDService {

    /**
     * Fetched once when the service is built; refreshToken looks the instance up again instead.
     */
    FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
    SharedPreferences preferences;

    public InstanceIDService(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getStoredToken() {
        // Returns null when nothing is saved under fcm_token.
        return preferences.getString("fcm_token", null);
    }

    public String getToken() {
        if (instanceId != null) {
            return instanceId.getId();
        }
        return null;
    }

    public void refreshToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // apply() updates the in-memory value at once and writes it to disk later.
        preferences.edit().putString("fcm_token", token).apply();
    }
}

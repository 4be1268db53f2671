// Hands out the one SharedPreferenceVault of the app; init must run before getVault.
package com.lanteria.login.vault;

import android.app.Application;

import com.bottlerocketstudios.vault.SharedPreferenceVault;

public final class VaultLocator {

    private static final String VAULT_FILE_NAME = "secure_vault";

    private static SharedPreferenceVault vault;

    private VaultLocator() {
    }

    public static synchronized void init(Application application) {
        vault = new SharedPreferenceVault(application, VAULT_FILE_NAME);
    }

    public static synchronized SharedPreferenceVault getVault() {
        return vault;
    }
}

/*
 * Creates application-wide objects from the Application: its ApplicationInfo, the default
 * SharedPreferences, an InfoHelper and the shared-preference vault. Each method builds or fetches
 * its result on every call and holds no state of its own; the matching factory classes call these
 * methods and reject null results.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.utils.InfoHelper;
import com.lanteria.login.vault.VaultLocator;

public class AppModule {
    ApplicationInfo provideApplicationInfo(Application application) {
        return application.getApplicationInfo();
    }

    SharedPreferences provideSharedPreferences(Application application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    InfoHelper provideInfoHelper(Application application) {
        return new InfoHelper(application);
    }

    SharedPreferenceVault provideVault(Application application) {
        // The locator has to be initialized before the vault can be fetched
        VaultLocator.init(application);
        return VaultLocator.getVault();
    }
}

/*
 * Declares the top-level dependency graph the application builds at startup. It extends the login
 * graph with the login, push notification, error reporting and app user services, plus builders
 * for two child graphs. Its nested Builder takes the Application and a GsonModule, and
 * HearsayEngageApp supplies both before calling build.
 */
package com.lanteria.excelsior.dagger.components;

import android.app.Application;

import com.lanteria.excelsior.dagger.components.subcomponents.AppLoginComponent;
import com.lanteria.excelsior.dagger.modules.GlideComponent;
import com.lanteria.excelsior.dagger.modules.GsonModule;
import com.lanteria.excelsior.services.AppUserService;
import com.lanteria.login.dagger.components.LoginAppComponent;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.PushNotificationsService;

public interface EngageAppComponent extends LoginAppComponent {
    LoginService getLoginService();

    PushNotificationsService getPushNotificationsService();

    ErrorReportingService getErrorReportingService();

    AppLoginComponent.Builder getAppLoginComponentBuilder();

    GlideComponent.Builder getGlideComponentBuilder();

    AppUserService getAppUserService();

    interface Builder {
        Builder setApplication(Application application);

        Builder setGsonModule(GsonModule gsonModule);

        EngageAppComponent build();
    }
}

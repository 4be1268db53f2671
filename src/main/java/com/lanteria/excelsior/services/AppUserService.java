/*
 * Extends the shared user service with an app-level user component and a group component taken
 * from it. The user component comes from its own builder, and the group component is always made
 * from that user component, so asking for the group first also builds the user component.
 */
package com.lanteria.excelsior.services;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.components.subcomponents.AppGroupComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.AppUserComponent;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.UserService;

/**
 * AppUser subclass for user service that adds app-specific components, built lazily on first access.
 */
public final class AppUserService extends UserService {
    /**
     * Both caches start null and are filled on first demand; nothing here clears them.
     */
    private AppUserComponent userComponent2;
    private AppGroupComponent groupComponent2;

    /**
     * Kept apart from the base builder passed to the parent, and used only while userComponent2 is
     * still null.
     */
    private AppUserComponent.Builder userComponentBuilder2;

    public AppUserService(UserApiInterface api,
                          UserLoginSession session,
                          ErrorReportingService errorReportingService,
                          EventBus eventBus,
                          SharedPreferenceVault vault,
                          UserComponent.Builder userComponentBuilder,
                          AppUserComponent.Builder userComponentBuilder2,
                          Gson gson) {
        super(api, session, errorReportingService, eventBus, vault, userComponentBuilder, gson);
        this.userComponentBuilder2 = userComponentBuilder2;
    }

    /**
     * Generate and return the group component
     *
     * @return AppGroupComponent
     */
    public AppGroupComponent getGroupComponent() {
        // The first call goes through getUserComponent, which builds the user component if needed;
        // later calls return the same cached group component.
        if (groupComponent2 == null) {
            groupComponent2 = getUserComponent().getAppGroupComponentBuilder().build();
        }
        return groupComponent2;
    }

    public AppUserComponent getUserComponent() {
        if (userComponent2 == null) {
            userComponent2 = userComponentBuilder2.build();
        }

        return userComponent2;
    }
}

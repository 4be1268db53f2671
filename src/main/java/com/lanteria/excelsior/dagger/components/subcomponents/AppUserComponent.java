/*
 * User-scoped child graph: objects bound with UserScope live as long as one instance of this
 * graph. It hands out builders for the group, dispatcher and group-selection graphs, and it
 * injects the fields of the FCM message handler.
 */
package com.lanteria.excelsior.dagger.components.subcomponents;

import com.lanteria.excelsior.dagger.components.subcomponents.activities.DispatcherComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.GroupSelectionComponent;
import com.lanteria.excelsior.services.notifications.FCMMessageHandler;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.dagger.scopes.UserScope;

@UserScope
public interface AppUserComponent extends UserComponent {
    interface Builder {
        AppUserComponent build();
    }

    AppGroupComponent.Builder getAppGroupComponentBuilder();

    void inject(FCMMessageHandler messageHandler);

    DispatcherComponent.Builder getDispatcherComponentBuilder();

    GroupSelectionComponent.Builder getGroupSelectionComponentBuilder();
}

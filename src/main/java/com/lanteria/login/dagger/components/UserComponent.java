package com.lanteria.login.dagger.components;

import com.lanteria.login.dagger.scopes.UserScope;
import com.lanteria.login.models.network.User;

/**
 * Component for the user scope. Provides a builder for the GroupComponent of the user.
 */
@UserScope
public interface UserComponent {

    interface Builder {
        Builder setUser(User user);
        UserComponent build();
    }

    /**
     * Returns the builder for a GroupComponent nested under this user scope.
     */
    GroupComponent.Builder build();
}

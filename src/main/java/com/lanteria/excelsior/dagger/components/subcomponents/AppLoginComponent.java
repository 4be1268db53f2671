/*
 * Login child graph that only inherits the LoginComponent bindings; its Builder takes no
 * arguments.
 */
package com.lanteria.excelsior.dagger.components.subcomponents;

import com.lanteria.login.dagger.components.LoginComponent;

public interface AppLoginComponent extends LoginComponent {
    interface Builder {
        AppLoginComponent build();
    }
}

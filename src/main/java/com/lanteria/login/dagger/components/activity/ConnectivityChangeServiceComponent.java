/*
 * Declares the component that injects the connectivity change service; the service is bound
 * through service() on the builder before build(), then passed to inject().
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.services.ConnectivityChangeService;

/**
 * Service component for the connectivity change service
 */
@ActivityScope
public interface ConnectivityChangeServiceComponent {

    void inject(ConnectivityChangeService service);

    interface Builder {
        Builder service(ConnectivityChangeService service);
        ConnectivityChangeServiceComponent build();
    }
}

/*
 * Declares a component that injects the app-restrictions receiver: bind the receiver on the
 * builder with receiver(), call build(), then call inject() with it.
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.receivers.AppRestrictionsReceiver;

@ActivityScope
public interface AppRestrictionsComponent {

    void inject(AppRestrictionsReceiver appRestrictionsReceiver);

    interface Builder {
        Builder receiver(AppRestrictionsReceiver appRestrictionsReceiver);
        AppRestrictionsComponent build();
    }
}

/*
 * Declares the component that injects the web login fragment; the builder binds the fragment
 * itself rather than its activity.
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.fragments.WebLoginFragment;

@ActivityScope
public interface WebLoginComponent {

    void inject(WebLoginFragment fragment);

    interface Builder {
        Builder fragment(WebLoginFragment fragment);
        WebLoginComponent build();
    }
}

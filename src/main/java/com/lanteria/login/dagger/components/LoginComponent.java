/*
 * Gathers the builders for the login package's per-screen and per-service components into one
 * parent interface. A holder of a LoginComponent calls one of the accessor methods to get a
 * builder, binds the activity, fragment, service or receiver on that builder, then calls build()
 * and injects the target. The nested Builder takes no arguments, so the component itself needs
 * nothing bound before build().
 */
package com.lanteria.login.dagger.components;

import com.lanteria.login.dagger.components.activity.AcceptTosComponent;
import com.lanteria.login.dagger.components.activity.AccessCodeComponent;
import com.lanteria.login.dagger.components.activity.AppRestrictionsComponent;
import com.lanteria.login.dagger.components.activity.BootstrapComponent;
import com.lanteria.login.dagger.components.activity.ConnectivityChangeServiceComponent;
import com.lanteria.login.dagger.components.activity.EmailLookupComponent;
import com.lanteria.login.dagger.components.activity.LoginProviderSelectionComponent;
import com.lanteria.login.dagger.components.activity.OrgSelectionComponent;
import com.lanteria.login.dagger.components.activity.WebLoginComponent;
import com.lanteria.login.dagger.components.activity.WorkspaceSelectionComponent;

/**
 * Dagger interface for the Hearsay login package.
 * Provides all of the builder interfaces for the other login components.
 */
public interface LoginComponent {
    /**
     * Builder with no setters, so build() is the only step before the accessor methods below can
     * be used.
     */
    interface Builder {
        LoginComponent build();
    }

    AccessCodeComponent.Builder accessCodeComponentBuilder();
    BootstrapComponent.Builder bootstrapComponentBuilder();
    LoginProviderSelectionComponent.Builder loginProviderSelectionComponentBuilder();
    WorkspaceSelectionComponent.Builder workspaceSelectionComponentBuilder();
    ConnectivityChangeServiceComponent.Builder connectivityChangeServiceComponentBuilder();
    WebLoginComponent.Builder webLoginComponentBuilder();
    EmailLookupComponent.Builder emailLookupComponentBuilder();
    OrgSelectionComponent.Builder orgSelectionComponentBuilder();
    AcceptTosComponent.Builder acceptTosComponentBuilder();
    AppRestrictionsComponent.Builder appRestrictionsComponentBuilder();
}

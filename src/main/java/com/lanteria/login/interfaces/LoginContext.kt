package com.lanteria.login.interfaces

import com.lanteria.login.dagger.components.LoginComponent

/**
 * Interface that components can use to get access to the root dagger component
 */
interface LoginContext {
    /**
     * Gets the root dagger component
     *
     * @return The LoginComponent
     */
    val loginComponent: LoginComponent
}

package com.lanteria.login.dagger.components;

/**
 * Interface for the relationship between applicationcontext and the login components.
 */
public interface LoginAppComponent {
    /**
     * Entry point from the application-level component into the login component tree.
     */
    LoginComponent.Builder loginBuilder();
}

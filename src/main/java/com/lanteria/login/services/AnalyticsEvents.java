package com.lanteria.login.services;

/**
 * Events sent to the analytics tool.
 */

public class AnalyticsEvents {
    /**
     * The only constructor is private, which also blocks subclassing from outside this class.
     */
    private AnalyticsEvents() {
        // not instantiable
    }
}

/*
 * Contract for components that can report, clear and load their session data.
 */
package com.lanteria.excelsior.interfaces;

public interface NeedsSessionData {

    boolean hasSessionData();
    void clearSessionData();
    void loadSessionData();

}

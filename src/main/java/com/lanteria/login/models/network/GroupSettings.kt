/*
 * Holds a user-scoped set of boolean group flags, each false until it is set. The flags are read
 * through getters. copyFrom overwrites all six flags, including the two private ones, from another
 * instance.
 */
package com.lanteria.login.models.network

import com.lanteria.login.dagger.scopes.UserScope

/**
 * Model for group settings data.
 */
@UserScope
class GroupSettings {
    internal var actionListEnabled : Boolean = false
    internal var contentForcePreapproval : Boolean = false
    internal var contentPreapproval : Boolean = false
    private var mdmEnforced : Boolean = false
    internal var grailEnabledMobile : Boolean = false
    private var apolloEnabled : Boolean = false

    fun getActionListEnabled(): Boolean {
        return actionListEnabled
    }

    fun getContentForcePreapproval(): Boolean {
        return contentForcePreapproval
    }

    fun getContentPreapproval(): Boolean {
        return contentPreapproval
    }

    fun getGrailEnabledMobile(): Boolean {
        return grailEnabledMobile
    }

    fun getMdmEnforced(): Boolean {
        return mdmEnforced
    }

    /**
     * Copies field by field instead of replacing the object, so every holder of this instance sees
     * the new values. Any new flag must also be added here.
     */
    fun copyFrom(settings: GroupSettings) {
        contentForcePreapproval = settings.contentForcePreapproval
        contentPreapproval = settings.contentPreapproval
        mdmEnforced = settings.mdmEnforced
        grailEnabledMobile = settings.grailEnabledMobile
        actionListEnabled = settings.actionListEnabled
        apolloEnabled = settings.apolloEnabled
    }
}

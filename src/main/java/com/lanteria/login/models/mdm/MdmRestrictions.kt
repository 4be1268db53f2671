package com.lanteria.login.models.mdm

import android.app.Application
import android.content.Context
import android.content.RestrictionsManager

/**
 * Wrapped class for managing mdm restrictions.
 */
class MdmRestrictions(application: Application) {
    private val mdmEnabledKey = "mdmEnabled"
    internal var isMdmEnabled = false

    init {
        // The previous state passed in is false, and the return value is ignored here.
        refreshMdmEnabled(isMdmEnabled, application)
    }

    fun isMdmEnabled() = isMdmEnabled

    /**
     * Checks the mdmRestrictions manager of the device to see if mdm restrictions are to be in effect
     *
     * @return true if mdmEnabled was not true and now it is, otherwise false
     */
    fun refreshMdmEnabled(
        mdmWasEnabled: Boolean,
        context: Context
    ): Boolean {
        // Resetting first means a missing key or missing restrictions turns MDM off.
        isMdmEnabled = false
        val restrictionsManager =
            context.getSystemService(Context.RESTRICTIONS_SERVICE) as RestrictionsManager
        val appRestrictions = restrictionsManager.applicationRestrictions
        if (appRestrictions != null && appRestrictions.containsKey(mdmEnabledKey)) {
            isMdmEnabled = appRestrictions.getBoolean(mdmEnabledKey)
        }
        // True only on a false-to-true change: false then true returns true, true then true
        // returns false.
        return !mdmWasEnabled && isMdmEnabled
    }
}

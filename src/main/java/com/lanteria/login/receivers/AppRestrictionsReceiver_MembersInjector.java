/*
 * Static setters that write MdmRestrictions and LoginService straight into an existing
 * AppRestrictionsReceiver's package-visible fields, so the receiver needs no constructor
 * arguments; each call overwrites any earlier value.
 */
package com.lanteria.login.receivers;

import com.lanteria.login.models.mdm.MdmRestrictions;
import com.lanteria.login.services.LoginService;

public final class AppRestrictionsReceiver_MembersInjector {
    public static void injectMdmRestrictions(AppRestrictionsReceiver instance,
                                             MdmRestrictions mdmRestrictions) {
        instance.mdmRestrictions = mdmRestrictions;
    }

    public static void injectLoginService(AppRestrictionsReceiver instance,
                                          LoginService loginService) {
        instance.loginService = loginService;
    }
}

/*
 * Creates MdmRestrictions from the Application, building a new instance on every call.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import com.lanteria.login.models.mdm.MdmRestrictions;

public class MdmModule {
    public MdmRestrictions createMdmRestrictions(Application application) {
        return new MdmRestrictions(application);
    }
}

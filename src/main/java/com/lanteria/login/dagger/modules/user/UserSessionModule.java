/*
 * Builds objects for the user scope: a UserLoginSession over a SharedPreferenceVault, an empty
 * GroupSettings, and a FeedbackService that combines the feedback API, a login session, error
 * reporting and InfoHelper. Each method is marked @UserScope, tying its result to that scope.
 */
package com.lanteria.login.dagger.modules.user;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.dagger.scopes.UserScope;
import com.lanteria.login.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.FeedbackService;
import com.lanteria.login.utils.InfoHelper;

public class UserSessionModule {

    @UserScope
    UserLoginSession provideUserLoginSession(SharedPreferenceVault vault) {
        return new UserLoginSession(vault);
    }

    @UserScope
    GroupSettings provideGroupSettings() {
        return new GroupSettings();
    }

    @UserScope
    FeedbackService provideFeedbackService(FeedbackApiInterface feedbackApi,
                                           UserLoginSession userSession,
                                           ErrorReportingService errorReportingService,
                                           InfoHelper infoHelper) {
        // The constructor takes infoHelper before errorReportingService, the reverse of this
        // method's parameters, so keep that order when editing either side.
        return new FeedbackService(feedbackApi, userSession, infoHelper, errorReportingService);
    }
}
